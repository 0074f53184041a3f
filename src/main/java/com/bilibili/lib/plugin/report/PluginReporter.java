/*
 * Turns a PluginRequest's id and current state into a PluginEvent, logs it verbosely and sends it
 * to InfoEyesManager under a fixed log id. Each reporter instance draws one random session id when
 * it is created, and all of its events share that id. Each event also gets its own fresh random
 * extra. Every overload ends in report(request, code, msg); plain and progress reports use code 0.
 */
package com.bilibili.lib.plugin.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.InfoEyesManager;
import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.model.request.PluginRequest;

import java.util.UUID;

import tv.danmaku.android.log.LogFacade;

public class PluginReporter {
    private static final String TAG = "plugin.pluginreporter";

    private static final String LOGID = "001155";

    private static final int CODE_DONE = 0;
    private final String sessionId = UUID.randomUUID().toString();

    private void doReport(@NonNull PluginEvent event) {
        LogFacade.verbose(TAG, event.toString());
        InfoEyesManager.getInstance().report2(false, LOGID, event.asArgs());
    }

    public void report(@NonNull PluginRequest request) {
        report(request, CODE_DONE, null);
    }

    public void reportProgress(@NonNull PluginRequest request, float progress) {
        // The progress travels as message text, for example 0.5f becomes "0.5" with code 0.
        report(request, CODE_DONE, String.valueOf(progress));
    }

    public void report(@NonNull PluginRequest request, @NonNull PluginError e) {
        report(request, e.getCode(), e.getMessage());
    }

    public void report(@NonNull PluginRequest request, int code, @Nullable String msg) {
        PluginEvent event = new PluginEvent();
        event.sessionId = sessionId;
        event.pluginId = request.getId();
        // The event id is the request's state at report time, for example STATE_LOAD_SUCCESS gives
        // "23", so setState must run before reporting.
        event.eventId = String.valueOf(request.getState());
        event.code = code;
        event.msg = msg;
        event.extra = UUID.randomUUID().toString();
        doReport(event);
    }
}
