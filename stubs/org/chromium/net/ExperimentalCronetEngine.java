// Stand-in for Chromium's Cronet API (not served on Maven Central): an engine that runs no requests itself and keeps its request-finished listeners.
package org.chromium.net;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExperimentalCronetEngine extends CronetEngine {
    private final List<RequestFinishedInfo.Listener> mFinishedListeners = new CopyOnWriteArrayList<>();

    /**
     * Builder settings are ignored here, unlike Cronet, which applies them.
     */
    ExperimentalCronetEngine(CronetEngine.Builder builder) {
    }

    /**
     * Listeners are only stored; Cronet calls them as each request finishes.
     */
    public void addRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        mFinishedListeners.add(listener);
    }

    public void removeRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        mFinishedListeners.remove(listener);
    }

    public static class Builder extends CronetEngine.Builder {
        long mHttpDns;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder enableHttp2(boolean value) {
            super.enableHttp2(value);
            return this;
        }

        @Override
        public Builder enableQuic(boolean value) {
            super.enableQuic(value);
            return this;
        }

        /**
         * Handle of a native HttpDNS resolver for the engine's host lookups.
         */
        public Builder setHttpDns(long httpDns) {
            mHttpDns = httpDns;
            return this;
        }

        @Override
        public ExperimentalCronetEngine build() {
            return new ExperimentalCronetEngine(this);
        }
    }
}
