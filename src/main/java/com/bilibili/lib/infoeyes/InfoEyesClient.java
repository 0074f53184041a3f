/*
 * Collects reported events into batches of up to ten and hands them to a background service.
 * report posts work to the background handler, where mEvents and mCount are filled. A batch is
 * flushed when it is full, or by a poll one second after the first buffered event. A flush posts
 * to the UI thread, which tries the remote service, then the local service, and finally posts the
 * events back to the background thread to be stored through InfoEyesHandler.
 */
package com.bilibili.lib.infoeyes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.bilibili.droid.thread.HandlerThreads;

import java.util.ArrayList;

final class InfoEyesClient {
    /**
     * Used as the message what, so hasMessages can find the pending poll and removeMessages can
     * cancel it.
     */
    private static final int BATCH_EVENT_ID = 563;
    private static final int BATCH_COUNT = 10;
    private static final int POLL_DELAY_MS = 1000;

    /**
     * Static, so after one failed remote start every client in the process goes straight to the
     * local service.
     */
    private static boolean DISABLE_REMOTE_SERVICE = false;

    private final Handler mReportHandler;
    private final InfoEyesEvent[] mEvents;
    private final Handler mUiHandler;
    private final Context mContext;
    /**
     * Runs on the report handler after the poll delay; if a full batch was flushed meanwhile,
     * mCount is 0 and nothing is sent.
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
     * Number of filled slots in mEvents, from 0 to BATCH_COUNT; only tasks on the report handler
     * read or write it.
     */
    private int mCount;

    public InfoEyesClient(Context context) {
        mContext = context;
        // Handler 1 is the worker thread, handler 0 the UI thread.
        mReportHandler = HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND);
        mUiHandler = HandlerThreads.getHandler(HandlerThreads.THREAD_UI);
        mEvents = new InfoEyesEvent[BATCH_COUNT];
    }

    @WorkerThread
    private void batchedReport(InfoEyesEvent event) {
        // Flushes a full buffer before writing, so the index below stays inside the array.
        if (mCount >= BATCH_COUNT) {
            trySendEvents();
        }

        mEvents[mCount++] = event;
        // With nine events buffered, the tenth flushes at once; the poll still pending then finds
        // mCount 0.
        if (mCount == BATCH_COUNT) {
            // This call will reset current count.
            trySendEvents();
            return;
        }
        // Only the first event of a batch arms the poll, so later events do not push the flush
        // further out.
        schedulePollAction();
    }

    @WorkerThread
    private void batchedReport(@NonNull ArrayList<InfoEyesEvent> eventList) {
        // Example: 4 buffered plus 7 new gives 11, so the valid buffered events and then the 7 new
        // ones go out in one list, and the pending poll is cancelled.
        int totalEvents = eventList.size() + mCount;
        if (totalEvents >= BATCH_COUNT) {
            mReportHandler.removeMessages(BATCH_EVENT_ID);
            final ArrayList<InfoEyesEvent> sendEvents = new ArrayList<>(totalEvents);
            for (int i = 0; i < mCount; i++) {
                InfoEyesEvent event = mEvents[i];
                if (event != null && event.isValid()) {
                    sendEvents.add(event);
                }
                mEvents[i] = null;
            }
            sendEvents.addAll(eventList);
            try {
                fireEvents(sendEvents);
            } finally {
                // Reset current count to 0.
                mCount = 0;
            }
        } else {
            // The total is below ten, so the new events fit in the remaining slots.
            for (InfoEyesEvent e : eventList) {
                mEvents[mCount++] = e;
            }
            schedulePollAction();
        }
    }

    @WorkerThread
    private void trySendEvents() {
        // A single buffered event is sent as one extra through fireEvent rather than as a list of
        // one.
        if (mCount == 1) {
            try {
                InfoEyesEvent event = mEvents[0];
                if (event != null) {
                    fireEvent(event);
                }
            } finally {
                mEvents[0] = null;
                mCount = 0;
            }
        } else {
            // Copies the valid events and clears every slot; the finally block resets mCount even
            // if fireEvents throws.
            try {
                final ArrayList<InfoEyesEvent> sendEvents = new ArrayList<>(mCount);
                for (int i = 0; i < mCount; i++) {
                    InfoEyesEvent event = mEvents[i];
                    if (event != null && event.isValid()) {
                        sendEvents.add(event);
                    }
                    mEvents[i] = null;
                }
                fireEvents(sendEvents);
            } finally {
                mCount = 0;
            }
        }
    }

    private void schedulePollAction() {
        // Skips scheduling while a poll is pending, so at most one is queued.
        if (!mReportHandler.hasMessages(BATCH_EVENT_ID)) {
            Message msg = Message.obtain(mReportHandler, mPollAction);
            msg.what = BATCH_EVENT_ID;
            mReportHandler.sendMessageAtTime(msg, SystemClock.uptimeMillis() + POLL_DELAY_MS);
        }
    }

    public void report(ArrayList<InfoEyesEvent> eventList) {
        // A null context and null or empty input are dropped on the caller's thread; the rest is
        // posted so the buffer is only touched on the report handler.
        if (mContext == null || eventList == null || eventList.isEmpty()) return;
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                batchedReport(eventList);
            }
        });
    }

    public void report(InfoEyesEvent infoEyesEvent) {
        // Invalid single events are dropped before they reach the buffer.
        if (mContext == null || infoEyesEvent == null || !infoEyesEvent.isValid()) return;
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                batchedReport(infoEyesEvent);
            }
        });
    }

    /**
     * On the UI thread, tries the remote service, then the local one, then storage, stopping at
     * the first that succeeds.
     */
    private void fireEvent(final InfoEyesEvent event) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("com.bilibili.EXTRA_INFOEYE_DATA", event);
                if (!DISABLE_REMOTE_SERVICE) {
                    intent.setClass(mContext, InfoEyesRemoteService.class);

                    if (startService(intent, true)) {
                        return;
                    }
                    DISABLE_REMOTE_SERVICE = true;
                }

                intent.setClass(mContext, InfoEyesLocalService.class);
                if (startService(intent, false)) {
                    return;
                }

                // Last chance and last resort.
                saveToStorage(event);
            }
        });

    }

    /**
     * Same fallback chain as fireEvent, but the list travels as a parcelable array extra.
     */
    private void fireEvents(final ArrayList<InfoEyesEvent> events) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("com.bilibili.EXTRA_INFOEYE_ARRAY_DATA", events);
                if (!DISABLE_REMOTE_SERVICE) {
                    intent.setClass(mContext, InfoEyesRemoteService.class);

                    if (startService(intent, true)) {
                        return;
                    }
                    DISABLE_REMOTE_SERVICE = true;
                }

                intent.setClass(mContext, InfoEyesLocalService.class);
                if (startService(intent, false)) {
                    return;
                }

                // Last chance and last resort.
                saveToStorage(events);
            }
        });
    }

    /**
     * Returns true only when startService names a component; a thrown exception is reported with
     * an error code and turned into false, so the caller falls back.
     */
    @UiThread
    private boolean startService(Intent intent, boolean remote) {
        try {
            final ComponentName name = mContext.startService(intent);
            return name != null;
        } catch (Exception error) {
            // 3003: remote service failed, 3002: local service failed
            final int errCode = remote ? 3003 : 3002;
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(errCode, null);
            return false;
        }
    }

    /**
     * Posts storage back to the report handler so it runs off the UI thread.
     */
    private void saveToStorage(@NonNull final InfoEyesEvent event) {
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                InfoEyesHandler.getInstance(mContext).handle(event, true);
            }
        });
    }

    private void saveToStorage(@NonNull final ArrayList<InfoEyesEvent> events) {
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                InfoEyesHandler.getInstance(mContext).handle(events, true);
            }
        });
    }
}
