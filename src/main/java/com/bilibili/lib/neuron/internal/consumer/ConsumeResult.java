/*
 * Holds the outcome of one upload attempt: the events sent, the response content length and a
 * status code that is either an HTTP code or one of the negative local error codes. NeuronHandler
 * reads it to update storage, statistics, the traffic policy and the monitor.
 */
package com.bilibili.lib.neuron.internal.consumer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;

import java.util.List;

public class ConsumeResult {

    public static final int ERROR_NO_BUVID = -2;

    public static final int ERROR_INTERNAL = -1;

    public static final int ERROR_INTERNAL_OOM = -6;

    public static final int ERROR_EMPTY_EVENTS = -3;

    public static final int CONTENT_LENGTH_WHEN_ERROR = 0;

    private static final int CODE_SERVICE_ERRORS = 500;

    public static final int ERROR_NO_CONNECTION = -4;

    public static final int ERROR_CONNECTION_IOE = -5;

    private static final int CODE_SERVICE_ERRORS_STRICT = 449;

    private static final int CODE_SUCCEED = 200;

    @NonNull
    private final List<NeuronEvent> mEvents;

    private final int mContentLength;

    private final int mStatusCode;

    @Nullable
    private TrackerEvent mTrackerEvent;

    public ConsumeResult(@NonNull List<NeuronEvent> events, int statusCode) {
        // Error shortcut: content length 0 and no tracker event.
        this(events, CONTENT_LENGTH_WHEN_ERROR, statusCode, null);
    }

    public ConsumeResult(@NonNull List<NeuronEvent> events
            , int contentLength
            , int statusCode
            , @Nullable TrackerEvent trackerEvent) {
        mEvents = events;
        mContentLength = contentLength;
        mStatusCode = statusCode;
        mTrackerEvent = trackerEvent;
    }

    public int getContentLength() {
        return mContentLength;
    }

    public int getEventCount() {
        return mEvents.size();
    }

    @NonNull
    public List<NeuronEvent> getEvents() {
        return mEvents;
    }

    public int getStatus() {
        return mStatusCode;
    }

    @Nullable
    public TrackerEvent getTrackerEvent() {
        return mTrackerEvent;
    }

    public boolean isCongestion() {
        // Example: 503 and 449 count as congestion; 404 and the negative local codes do not.
        return mStatusCode >= CODE_SERVICE_ERRORS ||
                CODE_SERVICE_ERRORS_STRICT == mStatusCode;
    }

    public boolean isSucceed() {
        // Only exactly 200 counts; other 2xx codes are treated as failures.
        return CODE_SUCCEED == mStatusCode;
    }

    public int policy() {
        // The policy of the first event stands for the whole batch; an empty list yields 0.
        return mEvents.size() > 0 ? mEvents.get(0).mPolicy : 0;
    }
}
