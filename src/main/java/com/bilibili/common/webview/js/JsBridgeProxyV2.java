/*
 * Public entry that wires one WebView to the bridge. It builds the shared context, the invocation
 * registry and the dispatcher, then exposes the dispatcher to page scripts under the inject name.
 * Hosts register handler factories here, push results with jsonCallbackToJs and forward native
 * events with callHostHandler. They must call onDestroy when the view goes away.
 */
package com.bilibili.common.webview.js;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bilibili.app.comm.bh.BiliWebView;

/**
 * JsBridge, connection between the web page and the host native.
 */
public final class JsBridgeProxyV2 {

    private static final String DEFAULT_INJECT_NAME = "biliInject";
    private static final String DEFAULT_CALLBACK_FUNC_NAME = "window.biliInject.biliCallbackReceived";

    private JsBridgeContextV2 mJBContext;
    private JsBridgeDispatcherV2 mJBDispatcher;
    private JsBridgeInvocationV2 mInvocation;

    public JsBridgeProxyV2(@NonNull BiliWebView webView) {
        this(webView, DEFAULT_INJECT_NAME, DEFAULT_CALLBACK_FUNC_NAME);
    }

    @SuppressLint("AddJavascriptInterface")
    public JsBridgeProxyV2(@NonNull BiliWebView webView, @NonNull String injectName, @NonNull String callbackFuncName) {
        mJBContext = new JsBridgeContextV2(webView, injectName, callbackFuncName);
        mInvocation = new JsBridgeInvocationV2(mJBContext);
        mJBDispatcher = new JsBridgeDispatcherV2(mJBContext, mInvocation);

        // Removing first ensures the dispatcher replaces any object already injected under the
        // same name.
        webView.removeJavascriptInterface(injectName);
        webView.addJavascriptInterface(mJBDispatcher, injectName);
    }

    @UiThread
    public boolean callHostHandler(@NonNull String callName, @Nullable Object... values) {
        return mInvocation.callHostHandler(callName, values);
    }

    public void jsonCallbackToJs(Object... params) {
        mJBDispatcher.callbackToJS(params);
    }

    @UiThread
    public void onDestroy() {
        // The context is marked destroyed first, so bridge calls arriving during teardown are
        // dropped by their isDestroyed checks before any handler is released.
        mJBContext.onDestroy();
        mInvocation.onDestroy();
        mJBDispatcher.release();
    }

    public void register(@NonNull String namespace, @NonNull JsBridgeCallHandlerFactoryV2 factory) {
        mInvocation.registerJsBridgeHandler(namespace, factory);
    }

    /**
     * Registers and imports at once, so the page can call this namespace without first sending
     * global.import.
     */
    public void registerBuiltin(@NonNull String namespace, @NonNull JsBridgeCallHandlerFactoryV2 factory) {
        mInvocation.registerJsBridgeHandler(namespace, factory);
        mInvocation.importJsBridgeHandler(namespace);
    }

    public void setDebuggable(boolean value) {
        mJBContext.setDebuggable(value);
    }
}
