// Stand-in for Chromium's Cronet API (not served on Maven Central): what a finished request hands to the engine's listeners.
package org.chromium.net;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Executor;

public abstract class RequestFinishedInfo {
    public static final int SUCCEEDED = 0;
    public static final int FAILED = 1;
    public static final int CANCELED = 2;

    public abstract static class Listener {
        private final Executor mExecutor;

        public Listener(Executor executor) {
            if (executor == null) {
                throw new IllegalStateException("Executor must not be null");
            }
            mExecutor = executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

        public Executor getExecutor() {
            return mExecutor;
        }
    }

    /**
     * Times of the request's phases; a phase that did not happen gives null.
     */
    public abstract static class Metrics {
        /**
         * Cronet's public Metrics also declares getPushStart, getPushEnd, getTtfbMs and
         * getTotalTimeMs, which this stub lacks, so code written against it cannot read those
         * values.
         */
        public abstract Date getRequestStart();

        public abstract Date getDnsStart();

        public abstract Date getDnsEnd();

        public abstract Date getConnectStart();

        public abstract Date getConnectEnd();

        public abstract Date getSslStart();

        public abstract Date getSslEnd();

        public abstract Date getSendingStart();

        public abstract Date getSendingEnd();

        public abstract Date getResponseStart();

        public abstract Date getRequestEnd();

        public abstract boolean getSocketReused();

        public abstract Long getSentByteCount();

        public abstract Long getReceivedByteCount();

        public abstract String getRemoteIp();

        public abstract String getHostResolverProvider();
    }

    public abstract String getUrl();

    public abstract Collection<Object> getAnnotations();

    public abstract Metrics getMetrics();

    public abstract int getFinishedReason();

    public abstract UrlResponseInfo getResponseInfo();

    public abstract CronetException getException();
}
