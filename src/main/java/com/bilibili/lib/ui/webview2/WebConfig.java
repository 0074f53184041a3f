/*
 * Holds the process-wide web configuration: delegates that supply a default WebBehaviorWrapper per
 * activity and a default legacy JS bridge, plus an optional map from module name to method class.
 * One instance is shared; init installs a Builder-made config only if none exists yet, so it must
 * run before the first getInstance call, which otherwise creates a default instance backed by the
 * factory classes.
 */
package com.bilibili.lib.ui.webview2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public final class WebConfig {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile WebConfig sInstance;

    @Nullable
    public JavaScriptBridgeLegacy getDefaultJSBridgeLegacy() {
        // Returns null when no legacy delegate is set, as with a Builder-made config that never
        // set one.
        return mJsBridgeLegacyDelegate == null ? null : mJsBridgeLegacyDelegate.getDefaultJSBridgeLegacy();
    }

    public interface JSBridgeLegacyDelegate {
        @Nullable
        JavaScriptBridgeLegacy getDefaultJSBridgeLegacy();
    }

    public interface WebBehaviorWrapperDelegate {
        @Nullable
        WebBehaviorWrapper getDefaultWebBehaviorWrapper(AppCompatActivity activity);
    }

    private WebBehaviorWrapperDelegate mWebBehaviorWrapperDelegate;
    private JSBridgeLegacyDelegate mJsBridgeLegacyDelegate;

    private Map<String, Class<? extends JavaScriptBridge.JavaScriptMethod>> mDefaultJavaScriptMethodMap;

    public static @NonNull WebConfig getInstance() {
        if (sInstance == null) {
            synchronized (WebConfig.class) {
                if (sInstance == null) {
                    sInstance = new WebConfig();
                }
            }
        }
        return sInstance;
    }

    public synchronized static void init(@NonNull WebConfig config) {
        // A later init is silently ignored once an instance exists, whether it came from an
        // earlier init or from getInstance.
        if (sInstance == null) {
            sInstance = config;
        }
    }

    @Nullable
    public Map<String, Class<? extends JavaScriptBridge.JavaScriptMethod>> getDefaultJavaScriptMethodMap() {
        return mDefaultJavaScriptMethodMap;
    }

    @Nullable
    public WebBehaviorWrapper getDefaultWebBehaviorWrapper(AppCompatActivity activity) {
        return mWebBehaviorWrapperDelegate == null ? null : mWebBehaviorWrapperDelegate.getDefaultWebBehaviorWrapper(activity);
    }

    private WebConfig() {
        mWebBehaviorWrapperDelegate = new WebBehaviorWrapperDelegate() {
            @Nullable
            @Override
            public WebBehaviorWrapper getDefaultWebBehaviorWrapper(AppCompatActivity activity) {
                // The factory receives this delegate along with the activity.
                return WebBehaviorWrapperFactory.create(this, activity);
            }
        };
        mJsBridgeLegacyDelegate = new JSBridgeLegacyDelegate() {
            @Nullable
            @Override
            public JavaScriptBridgeLegacy getDefaultJSBridgeLegacy() {
                return JSBridgeLegacyFactory.create(this);
            }
        };
    }

    /**
     * Delegates left unset on the builder stay null, making the matching getters return null.
     */
    private WebConfig(Builder builder) {
        mWebBehaviorWrapperDelegate = builder.mWebBehaviorWrapperDelegate;
        mJsBridgeLegacyDelegate = builder.mJsBridgeLegacyDelegate;
        // The builder's map is copied, so appends after build do not change the built config; with
        // no appends the map stays null.
        if (builder.mDefaultJavaScriptMethodMap != null) {
            mDefaultJavaScriptMethodMap = new HashMap<>(builder.mDefaultJavaScriptMethodMap);
        }
    }

    public static class Builder {

        private WebBehaviorWrapperDelegate mWebBehaviorWrapperDelegate;
        private JSBridgeLegacyDelegate mJsBridgeLegacyDelegate;

        private Map<String, Class<? extends JavaScriptBridge.JavaScriptMethod>> mDefaultJavaScriptMethodMap;

        public Builder appendDefaultJavaScriptMethod(String module, Class<? extends JavaScriptBridge.JavaScriptMethod> cls) {
            // A null module name is skipped; appending the same module twice keeps the later
            // class.
            if (module != null) {
                if (mDefaultJavaScriptMethodMap == null) {
                    mDefaultJavaScriptMethodMap = new HashMap<>();
                }
                mDefaultJavaScriptMethodMap.put(module, cls);
            }
            return this;
        }

        public Builder setJSBridgeLegacyDelegate(@NonNull JSBridgeLegacyDelegate delegate) {
            this.mJsBridgeLegacyDelegate = delegate;
            return this;
        }

        public WebConfig build() {
            return new WebConfig(this);
        }

        public Builder setWebBehaviorWrapperDeleagte(@NonNull WebBehaviorWrapperDelegate delegate) {
            this.mWebBehaviorWrapperDelegate = delegate;
            return this;
        }
    }
}
