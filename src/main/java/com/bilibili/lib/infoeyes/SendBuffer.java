/*
 * Collects events and hands them to one listener in a single batch once no new events have arrived
 * for more than DEBOUNCE_TIME_MILLIS. buffer moves work onto the background thread if needed.
 * bufferSync appends under the mBuffer lock and stamps mLastUpdate, and the first append into an
 * empty buffer schedules SendDebouncedTask. That task either flushes and clears the buffer or
 * reschedules itself at half the interval. mBuffer, mBufferedDbEvents and mLastUpdate are shared
 * state guarded by the mBuffer monitor.
 */
package com.bilibili.lib.infoeyes;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bilibili.droid.thread.HandlerThreads;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.android.log.LogFacade;

/**
 * 对需要发送的事件进行缓冲，这样只需要发送一次请求。这是一种 debounce 策略，每 {@link #DEBOUNCE_TIME_MILLIS} ms 用请求一次数据
 */
class SendBuffer {
    private static final String TAG = "InfoEyes.SendBuffer";

    private static final int DEBOUNCE_TIME_MILLIS = 1000;

    private final List<InfoEyesEvent> mBuffer;
    /**
     * Path hash codes of file-loaded events now in mBuffer. This list is cleared together with
     * mBuffer, so the same file event can be buffered again after a flush.
     */
    private final List<Integer> mBufferedDbEvents;

    private final Handler mHandler;
    private final Runnable mTask;
    private OnBufferFlushListener mListener;

    /**
     * Wall-clock time of the latest bufferSync; it is read and written only while holding the
     * mBuffer lock.
     */
    private long mLastUpdate;

    SendBuffer(@NonNull OnBufferFlushListener listener) {
        // The annotation does not stop a null listener at runtime, so this check rejects one with
        // IllegalStateException.
        if (listener == null) {
            throw new IllegalStateException("Send buffer must have a handler.");
        }
        mListener = listener;
        mBuffer = new ArrayList<>();
        mBufferedDbEvents = new ArrayList<>();
        mHandler = HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND);
        mTask = new SendDebouncedTask();
    }

    /**
     * 向 {@link #mBuffer} 中塞入事件。
     * <p>
     * 如果是从文件读出来的 event，记录其哈希值到 {@link #mBufferedDbEvents}，仅当不重复的时候才插入 event 到 {@link #mBuffer}
     */
    private void addToBuffer(@NonNull final List<InfoEyesEvent> events) {
        InfoEyesEvent event;

        final int len = events.size();
        for (int i = 0; i < len; i++) {
            event = events.get(i);

            // Events with an empty path are always appended, even if repeated. Events with a path
            // are skipped when the same path hash is already buffered, so a file read twice before
            // a flush is sent once.
            if (TextUtils.isEmpty(event.getFilePath())) {
                mBuffer.add(event);
            } else {
                final Integer key = event.getFilePath().hashCode();
                if (!mBufferedDbEvents.contains(key)) {
                    mBuffer.add(event);
                    mBufferedDbEvents.add(key);
                }
            }
        }
    }

    @WorkerThread
    /*package*/ void buffer(@NonNull final List<InfoEyesEvent> events) {
        // Calls from other threads are posted rather than run inline, so bufferSync only runs on
        // the background thread. In that case the list is read later, so callers must not change
        // it after the call.
        if (HandlerThreads.runningOn(HandlerThreads.THREAD_BACKGROUND)) {
            bufferSync(events);
        } else {
            HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND).post(new Runnable() {
                @Override
                public void run() {
                    bufferSync(events);
                }
            });
        }
    }

    @WorkerThread
    private void bufferSync(@NonNull List<InfoEyesEvent> events) {
        if (InfoEyesRuntimeHelper.getInstance().getConfig().verbose) {
            LogFacade.verbose(TAG, "增加 " + events.size() + " 条到发送缓存区：" + getTableNames(events));
        }

        synchronized (mBuffer) {
            // Only an append into an empty buffer schedules the task. While events are buffered a
            // task is already pending and reschedules itself, so later appends just refresh
            // mLastUpdate.
            final boolean shouldStartTask = mBuffer.isEmpty();
            addToBuffer(events);

            mLastUpdate = System.currentTimeMillis();
            if (shouldStartTask) {
                mHandler.postDelayed(mTask, DEBOUNCE_TIME_MILLIS);
            }
        }
    }

    private void clearBuffer() {
        mBuffer.clear();
        mBufferedDbEvents.clear();
    }

    private void flushBuffer() {
        if (mListener != null) {
            // The listener receives mBuffer itself, which is cleared as soon as onBufferFlush
            // returns, so it must copy any events it needs to keep.
            mListener.onBufferFlush(mBuffer);
        }
        clearBuffer();
    }

    private String getTableNames(@NonNull List<InfoEyesEvent> events) {
        StringBuilder builder = new StringBuilder();

        builder.append("[");
        for (InfoEyesEvent event : events) {
            builder.append(event.getTableName()).append(", ");
        }
        return builder.append("]").toString();
    }

    public interface OnBufferFlushListener {
        /**
         * 将发送缓存区的消息全部发送
         */
        void onBufferFlush(@NonNull List<InfoEyesEvent> events);
    }

    private final class SendDebouncedTask implements Runnable {

        @Override
        @WorkerThread
        public void run() {
            final long now = System.currentTimeMillis();
            final InfoEyesConfig config = InfoEyesRuntimeHelper.getInstance().getConfig();

            synchronized (mBuffer) {
                // Example: an append at 0 ms posts the task for 1000 ms, and another append at 600
                // ms follows. At 1000 the check sees 400 and reposts for 1500; at 1500 it sees 900
                // and reposts for 2000; at 2000 it sees 1400, which exceeds 1000, so the buffer is
                // flushed.
                if (now - mLastUpdate > DEBOUNCE_TIME_MILLIS) {
                    if (config.verbose) {
                        LogFacade.debug(TAG, "3s内没有新增要数据，发送 " + mBuffer.size() + " 条缓存区中数据：" + getTableNames(mBuffer));
                    }

                    flushBuffer();
                } else {
                    if (config.verbose) {
                        LogFacade.debug(TAG, "3s内有新数据进来，继续等待，当前缓存区中数据：" + mBuffer.size());
                    }

                    // Rechecking every half interval means a flush happens more than 1000 ms and
                    // at most about 1500 ms after the last append.
                    mHandler.postDelayed(this, DEBOUNCE_TIME_MILLIS / 2);
                }
            }
        }
    }
}
