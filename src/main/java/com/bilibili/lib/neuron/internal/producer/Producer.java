/*
 * Stamps each batch of events with consecutive sequence numbers and a generation time before they
 * go on. The counter is first loaded from storage and falls back to preferences when storage holds
 * zero. It is then kept in memory and written back to storage once per batch. When debugging is
 * on, each event's delay since creation is logged and slow events are flagged.
 */
package com.bilibili.lib.neuron.internal.producer;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.storage.INeuronStorage;
import com.bilibili.lib.neuron.internal.storage.prefs.NeuronPrefHelper;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.List;

import tv.danmaku.android.log.LogFacade;

public class Producer {
    private static final String TAG = "neuron.producer";

    private final INeuronStorage mStorage;
    private final NeuronPrefHelper mPrefs;

    /**
     * This is the next number to hand out, always one past the last number assigned.
     */
    private long mSn;
    private final boolean mDebug;

    public Producer(@NonNull INeuronStorage storage) {
        mStorage = storage;
        mPrefs = new NeuronPrefHelper();
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;
        // A stored value of zero is treated as meaning no sequence number has been saved yet.
        mSn = mStorage.retriveSn();
        if (mSn == 0L) {
            // Fetch sn from sp if there is no stored sn in storage.
            mSn= mPrefs.getSnFromPrefs();
        }
        LogFacade.infoFormat(TAG, "Producer init with sn=%d.", mSn);
    }

    @WorkerThread
    public void handle(@NonNull List<NeuronEvent> events) {
        final long from = mSn;
        for (NeuronEvent event : events) {
            // The post-increment numbers events in list order; with mSn at 100, three events get
            // 100, 101 and 102, and mSn ends at 103.
            event.setSn(mSn++);
            event.setSnGenTime(System.currentTimeMillis());
            if (NeuronManager.getInstance().isTesting()) {
                // Override the policy while testing.
                event.mPolicy = 1;
            }
        }
        // Save high-water mark at single time.
        mStorage.saveSn(mSn);

        if (mDebug) {
            for(NeuronEvent event : events) {
                LogFacade.info(TAG,"Neuron.Debug: handle cTime : " +
                        event.mCTime + "  SN :: " + event.getSn());
                long now = System.currentTimeMillis();
                long cost = now - event.mCTime;
                // The warning fires after more than ten seconds since mCTime, and the cost is
                // printed in whole seconds by integer division; for example, 12500 ms prints as
                // 12.
                if (cost > 10000) {
                    LogFacade.warn(TAG, "ERROR Neuron.Debug: handle eventId " + event.mCTime +
                            "  SN :: " + event.getSn()+ " COST ::" + cost / 1000);
                }
            }
            // The to value is the last number assigned, so for an empty list it equals from minus
            // one.
            LogFacade.verboseFormat(TAG, "Produce events=%d, sn from=%d, to=%d.", events.size(), from, mSn - 1);
        }
    }
}
