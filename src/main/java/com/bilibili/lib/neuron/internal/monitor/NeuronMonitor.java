/*
 * Reports the SDK's own delivery statistics and internal errors through a lazily created
 * singleton. The debug, monitor and trace flags are read once from the runtime config and decide,
 * per call, whether to log verbosely, to feed a custom event back through NeuronHandler, or to
 * pass a trace to the runtime helper. Protocol builds the string parameter maps used by both the
 * event path and the trace path.
 */
package com.bilibili.lib.neuron.internal.monitor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.NeuronHandler;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;
import com.bilibili.lib.neuron.model.CustomModel;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.Map;

import tv.danmaku.android.log.LogFacade;

public class NeuronMonitor {
    private static final String TAG = "neuron.monitor";

    private final NeuronRuntimeHelper mRuntime;
    private final boolean mDebug;
    private final boolean mMonitor;
    private final boolean mTrace;

    /**
     * The holder class is initialised on the first call, so construction is lazy and happens once
     * under the JVM's class-initialisation locking.
     */
    public static final NeuronMonitor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The config is read only here, so later changes to the debug, trace or monitor flags are not
     * seen by this instance.
     */
    private NeuronMonitor() {
        mRuntime = NeuronRuntimeHelper.getInstance();
        mDebug = mRuntime.getConfig().debug;
        mTrace = mRuntime.getConfig().trace;
        mMonitor = mRuntime.getConfig().monitor;
    }

    private void sendMonitorEvent(@NonNull String eventId, @NonNull Map<String, String> params) {
        Application app = BiliContext.application();
        // Monitor events reported before an application exists and the handler is initialised are
        // dropped, not queued.
        if (app == null || !NeuronHandler.hasInited()) {
            return;
        }
        CustomModel model = new CustomModel(false, 5, eventId, params, 1);
        NeuronEvent event = new NeuronEvent(model, true);
        NeuronHandler.getInstance(app).handle(event);
    }

    public void onConsumed(int policy, boolean success, int count) {
        // In testing mode this returns before logging or sending, so test runs produce no
        // statistics events.
        if (NeuronManager.getInstance().isTesting()) return;
        if (mDebug) {
            LogFacade.verboseFormat(TAG, "Add statistics event, policy=%s, success=%b, count=%d.", PolicyKt.policyString(policy), success, count);
        }
        if (mMonitor) {
            // For example, policy 1, success true and count 20 send the params force=1 and
            // success=20, plus process and thread.
            sendMonitorEvent(Protocol.STATISTICS, Protocol.fromStatistics(policy, success, count));
        }
    }

    /**
     * Unlike onConsumed, this is not suppressed in testing mode.
     */
    public void onInternalException(@NonNull NeuronException e) {
        if (mDebug) {
            LogFacade.verboseFormat(TAG, "Add internal exception event, code=%d, msg=%s, count=%d.", e.getCode(), e.getMessage(), e.getCount());
        }
        if (mMonitor) {
            sendMonitorEvent(Protocol.INTERNAL_EXCEPTION, Protocol.fromNeuronException(e));
        }
    }

    public void traceConsume(@Nullable TrackerEvent event) {
        if (event == null) return;
        if (mDebug) {
            LogFacade.verboseFormat(TAG, "Runtime trace consume result, success=%b, dest=%s.", !event.isError(), event.url);
        }
        // This is forwarded whenever the event is non-null; the trace flag is checked only in
        // traceException.
        mRuntime.traceConsume(event.asExtension());
    }

    public void traceException(@NonNull NeuronException e) {
        if (!mTrace) return;
        if (mDebug) {
            LogFacade.verboseFormat(TAG, "Runtime trace error, code=%d, msg=%s.", e.getCode(), e.getMessage());
        }
        // This uses the same event id and parameter map as the monitor path, but it goes to the
        // runtime trace instead of the handler.
        mRuntime.trace(Protocol.INTERNAL_EXCEPTION, 5, Protocol.fromNeuronException(e));
    }

    private static class Holder {
        private static final NeuronMonitor INSTANCE = new NeuronMonitor();
    }
}
