/*
 * Buffers events of mixed versions and, when asked for HTTP bodies, routes each event by
 * getVersion to a version 1 or version 2 protocol, joins their bodies and clears everything. The
 * v2 protocol is the debug variant when the runtime config has debug set or the manager is in test
 * mode. InfoEyesManager.initialize must therefore have run before construction.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.v1.InfoEyesProtocolV1;
import com.bilibili.lib.infoeyes.v2.InfoEyesProtocolV2;
import com.bilibili.lib.infoeyes.v2.InfoEyesProtocolV2Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class, mix v1 and v2 protocols.
 */
class InfoEyesProtocolWrapper implements InfoEyesProtocol {
    private InfoEyesProtocol mV1Protocol;
    private InfoEyesProtocol mV2Protocol;
    private List<InfoEyesEvent> mInfoEyesEvents;

    InfoEyesProtocolWrapper() {
        mInfoEyesEvents = new ArrayList<>();
        mV1Protocol = new InfoEyesProtocolV1();

        InfoEyesManager manager = InfoEyesManager.getInstance();
        boolean isTesting = manager.isTesting();
        boolean isDebug = InfoEyesRuntimeHelper.getInstance().getConfig().debug;

        if (isDebug || isTesting) {
            mV2Protocol = new InfoEyesProtocolV2Debug();
        } else {
            mV2Protocol = new InfoEyesProtocolV2();
        }
    }

    @Override
    public void add(@Nullable InfoEyesEvent event) {
        if (event == null) {
            return;
        }
        mInfoEyesEvents.add(event);
    }

    @Override
    public void add(@Nullable List<InfoEyesEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        mInfoEyesEvents.addAll(events);
    }

    @Override
    public String getReportServerUrl() {
        // Always throws, so this wrapper must never be asked for a URL.
        throw new RuntimeException("Wrapper class has no report server url");
    }

    @Override
    public void reset() {
        mV1Protocol.reset();
        mV2Protocol.reset();
        mInfoEyesEvents.clear();
    }

    @Override
    public List<InfoEyesHttpBody> split2HttpBodies() {
        // Events whose version is neither 1 nor 2 are skipped here, and the reset below then
        // discards them.
        for (InfoEyesEvent ev : mInfoEyesEvents) {
            int version = ev.getVersion();
            if (version == 1) {
                mV1Protocol.add(ev);
            } else if (version == 2) {
                mV2Protocol.add(ev);
            }
        }

        // v1 bodies come first in the result, then v2; a null from either protocol adds nothing.
        List<InfoEyesHttpBody> results = new ArrayList<>();
        List<InfoEyesHttpBody> v1 = mV1Protocol.split2HttpBodies();
        if (v1 != null) {
            results.addAll(v1);
        }

        List<InfoEyesHttpBody> v2 = mV2Protocol.split2HttpBodies();
        if (v2 != null) {
            results.addAll(v2);
        }

        // Clearing the buffer and both protocols makes each call consume its events, so a later
        // call does not send them again.
        reset();

        return results;
    }
}
