/*
 * Immutable record of one upload attempt, built through Builder and read either directly or as a
 * string map. isError decides failure, and asExtension flattens the fields into string keys.
 */
package com.bilibili.lib.neuron.internal.monitor.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * One upload of a package: where it went, its size, its answer and time.
 */
public final class TrackerEvent {
    @NonNull
    public final String url;
    public final int reqBodySize;
    public final long requestTime;
    public final int httpcode;
    public final long timeused;
    @Nullable
    public final Throwable exception;

    private TrackerEvent(Builder builder) {
        url = builder.url;
        reqBodySize = builder.reqBodySize;
        requestTime = builder.requestTime;
        httpcode = builder.httpcode;
        timeused = builder.timeused;
        exception = builder.exception;
    }

    public boolean isError() {
        // Only HTTP 200 without an exception counts as success; a Builder that never set httpcode
        // leaves it 0, which is an error.
        return exception != null || httpcode != 200;
    }

    @NonNull
    public Map<String, String> asExtension() {
        // Every field becomes a string; exception is added only when present, through its
        // toString, so the key is absent on success. A successful upload therefore gives exactly
        // five keys.
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("req_body_size", String.valueOf(reqBodySize));
        map.put("request_time", String.valueOf(requestTime));
        map.put("http_code", String.valueOf(httpcode));
        map.put("time_used", String.valueOf(timeused));
        if (exception != null) {
            map.put("exception", exception.toString());
        }
        return map;
    }

    /**
     * Only url is required; unset numbers stay 0 and exception stays null, so partial builds are
     * possible, and each setter returns the builder for chaining.
     */
    public static final class Builder {
        private final String url;
        private int reqBodySize;
        private long requestTime;
        private int httpcode;
        private long timeused;
        private Throwable exception;

        public Builder(@NonNull String url) {
            this.url = url;
        }

        public Builder setReqBodySize(int reqBodySize) {
            this.reqBodySize = reqBodySize;
            return this;
        }

        public Builder setRequestTime(long requestTime) {
            this.requestTime = requestTime;
            return this;
        }

        public Builder setHttpcode(int httpcode) {
            this.httpcode = httpcode;
            return this;
        }

        public Builder setTimeused(long timeused) {
            this.timeused = timeused;
            return this;
        }

        public Builder setException(Throwable exception) {
            this.exception = exception;
            return this;
        }

        public TrackerEvent build() {
            return new TrackerEvent(this);
        }
    }
}
