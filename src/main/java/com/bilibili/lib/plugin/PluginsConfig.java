/*
 * Holds plugin settings that cannot change after creation: a debug flag and a retry count.
 * Instances are made only through Builder.
 */
package com.bilibili.lib.plugin;

public class PluginsConfig {
    private final boolean mDebug;
    private final int mRetry;

    public boolean debug() {
        return mDebug;
    }

    public int getRetryCount() {
        return mRetry;
    }

    private PluginsConfig(boolean debug, int retry) {
        mDebug = debug;
        mRetry = retry;
    }

    public static class Builder {
        /**
         * Used only as the default retry count. setRetry stores whatever value it is given.
         */
        private static final int MAX_RETRY = 3;

        private int mRetry = MAX_RETRY;
        private boolean mDebug = false;

        public PluginsConfig build() {
            return new PluginsConfig(mDebug, mRetry);
        }

        public Builder setDebugMode(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder setRetry(int retry) {
            mRetry = retry;
            return this;
        }
    }
}
