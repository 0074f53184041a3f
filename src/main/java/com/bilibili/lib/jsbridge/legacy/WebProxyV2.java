/*
 * Ties a web view, its hosting activity, a WebBehavior and an optional JavaScriptBridgeCommV2
 * together, forwarding activity lifecycle events to the bridge and running JavaScript in the page.
 * Builder.build creates the proxy, registers the bridge under the name "biliapp" only when the
 * page URI's host matches the bili domain pattern, and always attaches a behavior. Once onDestroy
 * clears the web view and activity, isDestroy is true and the lifecycle methods, runOnUiThread and
 * getReliableContextWrapper stop doing work. The static helpers wrap a function call in a
 * try/catch script that reports success or failure back to window.biliapp and post it to the web
 * view.
 */
package com.bilibili.lib.jsbridge.legacy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.droid.thread.HandlerThreads;

import com.bilibili.lib.biliweb.BiliWebConstants;
import tv.danmaku.android.log.LogFacade;

public final class WebProxyV2 {

    private static final String TAG = "WebProxy";

    private AppCompatActivity mActivity;
    private BiliWebView mWebView;

    private WebBehavior mBehavior;
    private JavaScriptBridgeCommV2 mJavaScriptBridge;

    /**
     * For jsFunction "f" with a JSONObject {"a":1} and the string x'y, this builds
     * javascript:try{f({"a":1},'x\'y');window.biliapp.success('f');}catch(error){console.error('biliapp:'+error.message);window.biliapp.error('f');}.
     */
    public static void evaluateJavascript(BiliWebView webView, String jsFunction, Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("try{");
        sb.append(jsFunction).append('(');
        for (Object arg : args) {
            // JSONObject arguments go in as raw JSON literals; every other argument becomes a
            // single-quoted string from its toString.
            if (arg instanceof JSONObject) {
                sb.append(((JSONObject) arg).toJSONString());
            } else {
                sb.append('\'').append(escapeJsString(arg.toString())).append('\'');
            }
            sb.append(',');
        }
        // The trailing comma is removed only when at least one argument was appended; with no
        // arguments the call is just f().
        if (args.length > 0) sb.deleteCharAt(sb.length() - 1);// delete the trailing ','
        sb.append(");");
        sb.append("window.biliapp.success('");    // callback success notify
        sb.append(jsFunction).append("');");
        sb.append("}catch(error){");
        sb.append("console.error('biliapp:'+error.message);");    // log error
        sb.append("window.biliapp.error('");    // callback error notify
        sb.append(jsFunction).append("');}");
        evaluateJavascript(webView, sb.toString());
    }

    /**
     * Escapes backslash, both quotes, CR, LF and the characters U+2028 and U+2029, which older
     * JavaScript engines treat as line breaks that would end a string literal.
     */
    private static String escapeJsString(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case 0x2028: out.append("\\u2028"); break;
                case 0x2029: out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * URIs without a host never match; find lets the pattern match any part of the host rather
     * than the whole of it.
     */
    static boolean isBiliDomain(Uri url) {
        String host = url.getHost();
        if (TextUtils.isEmpty(host)) return false;
        return BiliWebConstants.BILI_DOMAIN_PATTERN.matcher(host).find();
    }

    /**
     * Runs the callback script on handler thread 0.
     */
    public static void jsonCallback(final BiliWebView webview, final Object... params) {
        // A null web view is logged and the call dropped; otherwise the call to
        // window._biliapp.callback is built on the UI thread and then posted again to the web view
        // by evaluateJavascript.
        if (webview == null) {
            LogFacade.warn("jsonCallback() null webview!");
            return;
        }
        HandlerThreads.runOn(HandlerThreads.THREAD_UI, new Runnable() {
            @Override
            public void run() {
                WebProxyV2.evaluateJavascript(webview, "window._biliapp.callback", params);
            }
        });
    }

    /**
     * Requires a behavior to be attached already, as build does, since the new activity is also
     * handed to it.
     */
    public WebProxyV2 attach(AppCompatActivity activity) {
        mActivity = activity;
        mBehavior.attach(activity);
        return this;
    }

    @Nullable
    public Keeper getReliableContextWrapper() {
        // Returns null once destroyed, so a non-null Keeper holds the activity, web view and
        // behavior as they were at the time of the call.
        if (isDestroy()) return null;
        return new Keeper(mActivity, mWebView, mBehavior);
    }

    public boolean isDestroy() {
        // A finishing activity already counts as destroyed.
        return mWebView == null || mActivity == null || mActivity.isFinishing();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // False when destroyed or when no bridge was attached; otherwise whatever the bridge
        // reports.
        return !isDestroy()
                && mJavaScriptBridge != null
                && mJavaScriptBridge.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        return !isDestroy()
                && mJavaScriptBridge != null
                && mJavaScriptBridge.onBackPressed();
    }

    /**
     * Notifies the bridge first, then resets the behavior, then clears the fields so isDestroy
     * becomes true; it is not guarded, so a second call runs the same steps again.
     */
    public void onDestroy() {
        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onActivityDestroy();
        }
        mBehavior.reset();
        mWebView = null;
        mActivity = null;
    }

    public void onPause() {
        if (isDestroy()) return;
        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onPause();
        }
    }

    public void onResume() {
        if (isDestroy()) return;
        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onResume();
        }
    }

    public void onStart() {
        if (isDestroy()) return;
        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onStart();
        }
    }

    public void onStop() {
        if (isDestroy()) return;
        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onStop();
        }
    }

    public void onWebReload() {
        if (isDestroy()) return;
        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onWebReload();
        }
    }

    public void runOnUiThread(@NonNull Runnable r) {
        // The runnable is dropped without running once the proxy is destroyed.
        if (isDestroy()) return;
        mActivity.runOnUiThread(r);
    }

    /**
     * Only the Builder creates instances; the bridge and behavior are attached after construction.
     */
    private WebProxyV2(AppCompatActivity activity, BiliWebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    public WebProxyV2 attach(JavaScriptBridgeCommV2 jsb) {
        mJavaScriptBridge = jsb;
        return this;
    }

    public WebProxyV2 attach(WebBehavior wb) {
        mBehavior = wb;
        return this;
    }

    /**
     * Runs on the web view's message queue; the prefix check looks for "javascript" without the
     * colon.
     */
    private static void evaluateJavascript(BiliWebView webView, String script) {
        final String javaScript = script;
        webView.post(() -> {
            String js = javaScript;
            if (!js.startsWith("javascript"))
                js = "javascript:" + js;

            // On API 19 and later evaluateJavascript is tried first; if it throws, control falls
            // through to loadUrl, which older versions use directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    webView.evaluateJavascript(js, null);
                    return;
                } catch (Exception e) {
                    // fall back to loadUrl() below
                    LogFacade.error(TAG, "evaluateJavascript error", e);
                }
            }

            try {
                webView.loadUrl(js);
            } catch (NullPointerException ex) {
                LogFacade.error(TAG, "loadUrl() to run Javascript error", ex);
            }
        });
    }
    
    /**
     * Fixed snapshot of the three objects taken when the proxy was not destroyed.
     */
    public static class Keeper {

        private final AppCompatActivity mActivity;
        private final BiliWebView mWebView;
        private final WebBehavior mBehavior;

        public Keeper(AppCompatActivity activity, BiliWebView webView, WebBehavior behavior) {
            mActivity = activity;
            mWebView = webView;
            mBehavior = behavior;
        }

        @NonNull
        public AppCompatActivity activity() { return mActivity; }

        @NonNull
        public WebBehavior behavior() { return mBehavior; }

        @NonNull
        public BiliWebView webView() { return mWebView; }
    }

    public static class Builder {

        private AppCompatActivity mActivity;
        private BiliWebView mWebView;

        private Uri mUri;
        private WebBehavior mBehavior;
        private JavaScriptBridgeCommV2 mJavaScriptBridge;

        public Builder(@Nullable AppCompatActivity activity, @NonNull BiliWebView webView) {
            mActivity = activity;
            mWebView = webView;
        }

        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public WebProxyV2 build() {
            WebProxyV2 proxy = new WebProxyV2(mActivity, mWebView);

            // Without a URI, or for a host outside the domain pattern, no bridge is attached or
            // registered, even one supplied through setJavaScriptBridge.
            if (mUri != null && isBiliDomain(mUri)) {
                if (mJavaScriptBridge == null) {
                    mJavaScriptBridge = new JavaScriptBridgeCommV2();
                }
                mJavaScriptBridge.attachProxy(proxy);

                proxy.attach(mJavaScriptBridge);
                // Removing before adding replaces any earlier "biliapp" registration on the same
                // web view.
                mWebView.removeJavascriptInterface("biliapp");
                mWebView.addJavascriptInterface(mJavaScriptBridge, "biliapp");
            }

            // A default behavior is built on the builder's activity, so every built proxy has a
            // behavior for attach and onDestroy to use.
            if (mBehavior == null) {
                mBehavior = new WebBehavior(mActivity);
            }
            proxy.attach(mBehavior);

            return proxy;
        }

        public Builder of(@NonNull Uri uri) {
            mUri = uri;
            return this;
        }

        public Builder setJavaScriptBridge(@NonNull JavaScriptBridgeCommV2 jsb) {
            mJavaScriptBridge = jsb;
            return this;
        }

        public Builder with(@NonNull WebBehavior wb) {
            mBehavior = wb;
            return this;
        }
    }
}
