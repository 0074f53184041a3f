/*
 * Buffers analytics events on a background handler thread and hands them to a service by Intent,
 * in batches of about six. report() drops unsampled events, then posts to the report handler,
 * which stamps public headers and appends to the fixed array mEvents. The array is flushed when it
 * fills or when a one-second poll message fires. A flush posts to the UI handler, which tries
 * NeuronRemoteService, then NeuronLocalService, and finally posts the events back to the report
 * thread for NeuronHandler to store. mEvents and mCount are touched only on the report thread, so
 * they need no locking as long as every access stays there.
 */
package com.bilibili.lib.neuron.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.neuron.api.biz.apm.EventIdConstsKt;
import com.bilibili.lib.neuron.internal.NeuronHandler;
import com.bilibili.lib.neuron.internal.NeuronLocalService;
import com.bilibili.lib.neuron.internal.NeuronRemoteService;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;

import tv.danmaku.android.log.LogFacade;

class NeuronClient {

    private static final String TAG = "neuron.client";

    /**
     * Size of mEvents; the single-event path flushes as soon as this many events are buffered.
     */
    private static final int BATCH_COUNT = 6;
    /**
     * Delay after the event that schedules the poll before a partial batch is flushed anyway.
     */
    private static final int POLL_DELAY_MS = 1000;
    /**
     * Used only as the Message.what tag, so the pending poll can be found with hasMessages and
     * cancelled with removeMessages.
     */
    private static final int BATCH_EVENT_ID = 2814515;

    private final Handler mUiHandler;
    private final Handler mReportHandler;
    private final Context mContext;
    private final boolean mDebug;

    /**
     * Slots 0 to mCount-1 hold buffered events; each flushed slot is set back to null so the event
     * is not kept alive.
     */
    private final NeuronEvent[] mEvents;
    private int mCount;

    /**
     * Runs on the report handler when the poll message comes due, flushing whatever is buffered,
     * which can be fewer than BATCH_COUNT events.
     */
    private Runnable mPollAction = new Runnable() {
        @Override
        public void run() {
            if (mCount > 0) {
                trySendEvents();
            }
        }
    };

    /**
     * Static, so once a remote start fails every client in the process sends straight to the local
     * service for the rest of the process's life.
     */
    private static boolean DISABLE_REMOTE_SERVICE;

    public NeuronClient(Context context) {
        mContext = context;
        mReportHandler = HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND);
        mUiHandler = HandlerThreads.getHandler(HandlerThreads.THREAD_UI);
        mEvents = new NeuronEvent[BATCH_COUNT];
        // Read once; changing the runtime config later does not change this client's logging.
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;
    }

    /**
     * Read on the UI thread while each Intent is built; when it is null no redirect extra is
     * added.
     */
    @Nullable private RedirectConfig mRedirectConfig;

    public void redirect(@NonNull RedirectConfig config) {
        LogFacade.infoFormat(TAG, "Redirect with config %s.", config);
        mRedirectConfig = config;
    }

    /**
     * Invalid or unsampled events are dropped here on the caller's thread, before anything is
     * posted.
     */
    public void report(NeuronEvent event) {
        if (mContext == null || event == null || !event.isValid()) {
            return;
        }
        if (!needSample(event.mEventId)) {
            LogFacade.info("neuron.api", "neuron.sample discard event : EventId::" + event.mEventId);
            return;
        }

        if (mDebug) {
            LogFacade.info("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(event));
            LogFacade.info("neuron.api", "Neuron.Debug: report cTime : " + event.mCTime);
            // Example: an event created 12,000 ms ago gives delayTime 12000, above the 10,000 ms
            // limit, so the warning reports a cost of 12 seconds.
            long delayTime = System.currentTimeMillis() - event.mCTime;
            if (delayTime > 10 * 1000) {
                LogFacade.warn("neuron.api", "ERROR Neuron.Debug: report eventId " + event.mCTime + "  SN :: " + event.getSn() + " COST ::" + delayTime / 1000);
            }
        }

        // Release logging, header stamping and buffering all run on the report thread, the only
        // thread that touches mEvents.
        mReportHandler.post(() -> {
            logEventRelease(event);
            buildEventPublicHeaders(event);
            batchedReport(event);
        });
    }

    /**
     * Each event is sampled on the caller's thread; the kept ones are buffered together on the
     * report thread without the single-event path's validity check or header stamping.
     */
    public void report(ArrayList<NeuronEvent> events) {
        if (mContext == null || events == null || events.isEmpty()) {
            return;
        }

        final ArrayList<NeuronEvent> filterEvents = new ArrayList<>();
        for (NeuronEvent event : events) {
            if (needSample(event.mEventId)) {
                filterEvents.add(event);
            } else {
                LogFacade.info("neuron.api", "neuron.sample List discard event : EventId::" + event.mEventId);
            }
        }
        mReportHandler.post(() -> batchedReport(filterEvents));
    }

    /**
     * Returns true only when startService returns a component; a null result and a thrown
     * exception both make the caller try the next target.
     */
    @UiThread
    private boolean startService(Intent intent, boolean remote) {
        try {
            ComponentName component = mContext.startService(intent);
            if (component != null) {
                return true;
            }
        } catch (Exception e) {
            // The failure is reported to NeuronMonitor with code 3003 for the remote service and
            // 3002 for the local one.
            int code = remote ? 3003 : 3002;
            NeuronException exception = new NeuronException(e.getMessage(), code);
            NeuronMonitor.getInstance().traceException(exception);
        }
        return false;
    }

    /**
     * In debug mode report() has already logged the full event, so release logging is skipped.
     */
    private void logEventRelease(NeuronEvent event) {
        if (!mDebug) {
            NeuronRuntimeHelper.getInstance().logEventRelease(event);
        }
    }

    private boolean needSample(String eventId) {
        return NeuronRuntimeHelper.getInstance().sample(eventId);
    }

    @WorkerThread
    private void buildEventPublicHeaders(@NonNull NeuronEvent event) {
        // Each event gets the public header current at the time it is buffered, not at send time.
        event.mPublicHeader = NeuronRuntimeHelper.getInstance().getPublicHeader();
    }

    /**
     * Merges the list with the buffer; when the total reaches BATCH_COUNT everything goes out as
     * one list, which may exceed BATCH_COUNT, otherwise the list is copied into free slots.
     * Example: with mCount 2, five events give size 7 and all 7 go in one batch; three events give
     * size 5, fill slots 2 to 4, and leave mCount at 5.
     */
    @WorkerThread
    private void batchedReport(@NonNull ArrayList<NeuronEvent> events) {
        int size = events.size() + mCount;
        if (size >= BATCH_COUNT) {
            // The buffer is emptied now, so a pending poll would only fire on an empty buffer.
            mReportHandler.removeMessages(BATCH_EVENT_ID);
            final ArrayList<NeuronEvent> batchEvents = new ArrayList<>(size);
            for (int i = 0; i < mCount; ++i) {
                NeuronEvent event = mEvents[i];
                if (event != null && event.isValid()) {
                    batchEvents.add(event);
                }
                mEvents[i] = null;
            }
            batchEvents.addAll(events);
            try {
                fireEvents(batchEvents);
            } finally {
                // Reset in finally so a throw from fireEvents cannot leave mCount counting slots
                // that were already cleared.
                mCount = 0;
            }
            return;
        }
        // Reached only when size is below BATCH_COUNT, so every write fits inside mEvents.
        for (NeuronEvent event : events) {
            mEvents[mCount++] = event;
        }
        schedulePollAction();
    }

    /**
     * Crash events skip the buffer and are sent at once from the report thread; other events fill
     * the buffer and flush at BATCH_COUNT.
     */
    @WorkerThread
    private void batchedReport(NeuronEvent event) {
        if (EventIdConstsKt.isCrash(event.mEventId)) {
            doFireEvent(event);
            return;
        }
        // Empties a full buffer before the write below so mCount stays inside the array.
        if (mCount >= BATCH_COUNT) {
            trySendEvents();
        }
        mEvents[mCount++] = event;
        // Example: the sixth event makes mCount 6 and flushes at once; the first five only start
        // or keep the single poll timer.
        if (mCount == BATCH_COUNT) {
            trySendEvents();
        } else {
            schedulePollAction();
        }
    }

    /**
     * At most one poll message is pending, and later events do not push it back, so it fires about
     * POLL_DELAY_MS after the event that scheduled it.
     */
    private void schedulePollAction() {
        if (mReportHandler.hasMessages(BATCH_EVENT_ID)) {
            return;
        }
        // Message.obtain with a Runnable sets it as the callback, so mPollAction runs when the
        // message is handled; uptimeMillis does not advance during deep sleep.
        Message msg = Message.obtain(mReportHandler, mPollAction);
        msg.what = BATCH_EVENT_ID;
        mReportHandler.sendMessageAtTime(msg, SystemClock.uptimeMillis() + POLL_DELAY_MS);
    }

    /**
     * A single buffered event is sent with the single-event Intent extras; two or more are sent as
     * one list holding only the valid ones.
     */
    @WorkerThread
    private void trySendEvents() {
        if (mCount == 1) {
            try {
                NeuronEvent event = mEvents[0];
                if (event != null) {
                    fireEvent(event);
                }
            } finally {
                mEvents[0] = null;
                mCount = 0;
            }
            return;
        }
        try {
            final ArrayList<NeuronEvent> events = new ArrayList<>(mCount);
            for (int i = 0; i < mCount; ++i) {
                NeuronEvent event = mEvents[i];
                // Each slot is cleared even when its event is skipped as invalid.
                if (event != null && event.isValid()) {
                    events.add(event);
                }
                mEvents[i] = null;
            }
            fireEvents(events);
        } finally {
            mCount = 0;
        }
    }

    /**
     * Remote service first. If it fails, the static flag is set and the same intent goes to the
     * local service. If that start fails too, the batch is kept in storage instead.
     */
    private void fireEvents(ArrayList<NeuronEvent> events) {
        // Send intent in ui thread.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDebug) {
                    LogFacade.verbose(TAG, "Fire " + events.size() + " events.");
                    for (NeuronEvent neuronEvent : events) {
                        LogFacade.info("neuron.client", "Neuron.Debug: fireEvents cTime : " + neuronEvent.mCTime);
                        long delayTime = System.currentTimeMillis() - neuronEvent.mCTime;
                        if (delayTime > 10 * 1000) {
                            LogFacade.warn("neuron.client", "ERROR Neuron.Debug: fireEvents eventId " + neuronEvent.mCTime
                                    + "  SN :: " + neuronEvent.getSn() + " COST ::" + delayTime / 1000);
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("com.bilibili.EXTRA_NEURON_ARRAY_DATA", events);
                if (mRedirectConfig != null) {
                    intent.putExtra("com.bilibili.EXTRA_NEURON_REDIRECT_CONFIG", mRedirectConfig);
                }
                if (!DISABLE_REMOTE_SERVICE) {
                    intent.setClass(mContext, NeuronRemoteService.class);
                    if (startService(intent, true)) {
                        return;
                    }
                    // Only a failed remote start sets the flag; a failed local start does not, so
                    // the local service is tried again on the next flush.
                    DISABLE_REMOTE_SERVICE = true;
                }
                intent.setClass(mContext, NeuronLocalService.class);
                if (startService(intent, false)) {
                    return;
                }
                // Storage is posted back to the report thread rather than done on the UI thread.
                saveToStorage(events);
            }
        });
    }

    /**
     * Same remote, local, storage fallback as fireEvents, for one event, posted to the UI thread.
     */
    private void fireEvent(NeuronEvent event) {
        mUiHandler.post(() -> doFireEvent(event));
    }

    private void doFireEvent(@NonNull NeuronEvent event) {
        if (mDebug) {
            LogFacade.verbose(TAG, "Fire single event.");
        }
        Intent intent = new Intent();
        // The event id travels as its own extra beside the full event, which the batch Intent does
        // not do.
        intent.putExtra("com.bilibili.EXTRA_NEURON_DATA_EVENT_ID", event.mEventId);
        intent.putExtra("com.bilibili.EXTRA_NEURON_DATA", event);
        if (mRedirectConfig != null) {
            intent.putExtra("com.bilibili.EXTRA_NEURON_REDIRECT_CONFIG", mRedirectConfig);
        }
        if (!DISABLE_REMOTE_SERVICE) {
            intent.setClass(mContext, NeuronRemoteService.class);
            if (startService(intent, true)) {
                return;
            }
            DISABLE_REMOTE_SERVICE = true;
        }
        intent.setClass(mContext, NeuronLocalService.class);
        if (startService(intent, false)) {
            return;
        }
        saveToStorage(event);
    }

    /**
     * Receives the batches that no service accepted and hands them to NeuronHandler on the report
     * thread.
     */
    private void saveToStorage(@NonNull ArrayList<NeuronEvent> events) {
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                NeuronHandler.getInstance(mContext).handle(events);
            }
        });
    }

    private void saveToStorage(@NonNull NeuronEvent event) {
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                NeuronHandler.getInstance(mContext).handle(event);
            }
        });
    }

}
