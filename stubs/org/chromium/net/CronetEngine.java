// Stand-in for Chromium's Cronet API (not served on Maven Central): an engine without a network stack of its own, so callers fall back to OkHttp.
package org.chromium.net;

import android.content.Context;

public abstract class CronetEngine {

    public static class Builder {
        protected final Context mContext;
        protected boolean mHttp2Enabled = true;
        protected boolean mQuicEnabled;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder enableHttp2(boolean value) {
            mHttp2Enabled = value;
            return this;
        }

        public Builder enableQuic(boolean value) {
            mQuicEnabled = value;
            return this;
        }

        /**
         * Unlike Cronet, build loads no native library and always returns an engine.
         */
        public CronetEngine build() {
            return new ExperimentalCronetEngine(this);
        }
    }
}
