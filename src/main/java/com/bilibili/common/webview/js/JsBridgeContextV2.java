/*
 * Shared state for one WebView's bridge: the view, the injected object name, the page callback
 * function name, and the destroyed and debug flags. The dispatcher and every imported handler read
 * the same instance, so onDestroy here is seen by all of them.
 */
package com.bilibili.common.webview.js;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bilibili.app.comm.bh.BiliWebView;

public final class JsBridgeContextV2 {

    /**
     * Volatile because page calls through a JavascriptInterface arrive off the main thread, while
     * destruction runs on it.
     */
    private volatile boolean isDestroyed = false;
    private volatile boolean isDebuggable = false;

    @NonNull
    private final String mInjectName;
    @NonNull
    private final String mJsCallbackFuncName;
    @Nullable
    private BiliWebView mWebView;

    public JsBridgeContextV2(@NonNull BiliWebView webView,
                             @NonNull String injectName, @NonNull String jsCallbackFuncName) {
        mWebView = webView;
        mInjectName = injectName;
        mJsCallbackFuncName = jsCallbackFuncName;
    }

    @NonNull
    public String getInjectName() {
        return mInjectName;
    }

    @NonNull
    public String getJsCallbackFuncName() {
        return mJsCallbackFuncName;
    }

    @Nullable
    public BiliWebView getWebView() {
        return mWebView;
    }

    public boolean isDebuggable() {
        return isDebuggable;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    void onDestroy() {
        // After this, getWebView returns null, so callers such as evaluateJavascript must cope
        // with a missing view.
        isDestroyed = true;
        mWebView = null;
    }

    void setDebuggable(boolean debuggable) {
        isDebuggable = debuggable;
    }
}
