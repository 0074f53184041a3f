/*
 * Immutable outcome of one post: the events sent, a status, the request body length and an
 * optional TrackerEvent. The status is either an HTTP code or one of the negative ERROR_ constants
 * set before or during the connection. Success means exactly 200.
 */
package com.bilibili.lib.infoeyes;

import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * InfoEyes请求返回结果
 */

class InfoEyesHttpResult {
    /** 内部错误 */
    public static final int ERROR_INTERNAL = -1;
    /** 没有buvid */
    public static final int ERROR_NO_BUVID = -2;
    /** 没有有效事件 */
    public static final int ERROR_EMPTY_EVENTS = -3;
    /** 无法建立连接 */
    public static final int ERROR_NO_CONNECTION = -4;
    /** 链接过程中报了IOException，比如Timeout */
    public static final int ERROR_CONNECTION_IOE = -5;
    /** OOM */
    public static final int ERROR_INTERNAL_OOM = -6;

    private final int mStatusCode;
    private final int mContentLength;
    @Nullable
    private final List<InfoEyesEvent> mInfoEyesEvents;
    @Nullable
    private final TrackerEvent mTrackerEvent;

    /**
     * Used for failures that happen before any request: the length is 0 and there is no tracker
     * event.
     */
    InfoEyesHttpResult(@Nullable List<InfoEyesEvent> theEvents, int theSC) {
        this(theEvents, 0, theSC, null);
    }

    InfoEyesHttpResult(@Nullable List<InfoEyesEvent> theEvents, int theContentLength, int theSC, @Nullable TrackerEvent theEvent) {
        this.mInfoEyesEvents = theEvents;
        this.mStatusCode = theSC;
        this.mContentLength = theContentLength;
        this.mTrackerEvent = theEvent;
    }

    public int getContentLength() {
        return mContentLength;
    }

    @Nullable
    public List<InfoEyesEvent> getEvents() {
        return mInfoEyesEvents;
    }

    public int getStatus() {
        return mStatusCode;
    }

    @Nullable
    public TrackerEvent getTrackerEvent() {
        return mTrackerEvent;
    }

    public boolean isSucceed() {
        // Any other 2xx code, such as 204, counts as a failure, so InfoEyesHandler saves those
        // events again.
        return 200 == mStatusCode;
    }
}
