/*
 * Base for JS bridge handlers that receive named calls from a page and send results back into it.
 * Subclasses list their functions in getSupportFunctions and implement invokeNative. Each handler
 * gets the shared JsBridgeContextV2 through setJsBridgeContext before it is called. Replies go
 * through callbackToJS, which builds a guarded script that calls the page's callback function.
 * evaluateJavascript then runs that script on the main thread through runOnUiThread.
 * enablePageJsBridge decides whether the page now loaded may use the bridge by matching its scheme
 * and host against a configurable pattern.
 */
package com.bilibili.common.webview.js;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.app.comm.bh.utils.WebConfig;
import com.bilibili.droid.thread.HandlerThreads;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.android.log.LogFacade;

/**
 * H5 JsBridge 接口处理器
 */
public abstract class JsBridgeCallHandlerV2 {

    /**
     * Config key whose value, when present, replaces DEFAULT_URL_WHITE_LIST as the pattern used in
     * enablePageJsBridge.
     */
    final static String CONFIG_URL_WHITE_LIST = "webview.jsb_enable_url_pattern";
    final static String DEFAULT_URL_WHITE_LIST = "(^|://)(((\\w|-|_)+\\.)*(bilibili\\.(com|tv|cn|co)|acgvideo\\" +
            ".com|acg\\.tv|b23\\.tv|hdslb\\.com|biligame\\.com|im9\\.com|bigfun\\.cn|missevan\\.com|dreamcast\\.hk){1})($|[/\\?]\\w*)";

    @NonNull
    private JsBridgeContextV2 mJBContext;

    @NonNull
    protected abstract String getTag();

    @Nullable
    private String mLoadingUrl = null;

    @NonNull
    protected abstract String[] getSupportFunctions();

    /**
     * 分发处理 js_bridge 请求
     * 请实现 js_bridge 约定好的动作
     */
    protected abstract void invokeNative(@NonNull String name, @Nullable JSONObject data, @Nullable String callbackId)
            throws JsBridgeException;

    @UiThread
    protected abstract void release();

    final void setJsBridgeContext(@NonNull JsBridgeContextV2 jsBridgeContext) {
        mJBContext = jsBridgeContext;
    }

    /**
     * When true, enablePageJsBridge accepts every page without reading or matching the URL.
     */
    private boolean mDebug = false;

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    private void evaluateJavascript(String script) {
        // runOnUiThread drops the script if the host is destroyed before it runs. The view is also
        // rechecked here, because destruction clears it.
        runOnUiThread(() -> {
            String js = script;
            if (!js.startsWith("javascript")) {
                js = "javascript:" + js;
            }
            BiliWebView webView = getJBContext().getWebView();
            if (webView == null) {
                LogFacade.warn(getTag(), "evaluateJavascript fail, webView is null");
                return;
            }
            // On KitKat and later the script is evaluated directly; if that throws, control falls
            // through to loadUrl with the same "javascript:" string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    webView.evaluateJavascript(js, null);
                    return;
                } catch (Exception e) {
                    //降低错误机率，如果出现这个问题，那就降级为loadUrl()
                    LogFacade.warn(getTag(), "evaluateJavascript error", e);
                }
            }
            try {
                webView.loadUrl(js);
            } catch (NullPointerException e) {
                LogFacade.warn(getTag(), "loadUrl() to run Javascript error", e);
            }
        });
    }

    /**
     * 返回 JS 调用结果
     */
    public final void callbackToJS(@NonNull Object... params) {
        if (isDestroyed()) {
            return;
        }
        // Result shape:
        // javascript:try{F('id','ok',{"k":1});}catch(error){console.error('inject:'+error.message);}.
        // F is the context's callback function name and inject is its inject name.
        StringBuilder call = new StringBuilder();
        call.append("javascript:");
        call.append("try{");
        call.append(mJBContext.getJsCallbackFuncName());
        call.append('(');
        for (Object arg : params) {
            // Null arguments are skipped entirely. JSON objects and arrays are written as
            // literals, and anything else becomes an escaped single-quoted string.
            if (arg != null) {
                if (arg instanceof JSONObject || arg instanceof JSONArray) {
                    call.append(JSON.toJSONString(arg));
                } else {
                    call.append('\'');
                    call.append(escapeJsString(arg.toString()));
                    call.append('\'');
                }
                call.append(',');
            }
        }
        // Drops the comma that follows the last argument written.
        call.deleteCharAt(call.length() - 1)
                .append(");")
                .append("}catch(error){")
                .append("console.error('").append(mJBContext.getInjectName()).append(":'+error.message);}");

        String script = call.toString();
        if (mJBContext.isDebuggable()) {
            LogFacade.info(getTag(), "evaluateJavascript: script=" + script);
        }
        evaluateJavascript(script);
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>' || c < 0x20
                    || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @NonNull
    protected final JsBridgeContextV2 getJBContext() {
        return mJBContext;
    }

    @CallSuper
    public boolean isDestroyed() {
        return getJBContext().isDestroyed();
    }

    /**
     * On the main thread the action runs at once; otherwise it is posted. In both cases the
     * destroyed flag is checked when the action would run, not when it was queued.
     */
    public final void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!isDestroyed()) {
                action.run();
            } else {
                LogFacade.info(getTag(), "the host is destroyed before runOnUiThread");
            }
        } else {
            mHandler.post(() -> {
                if (!isDestroyed()) {
                    action.run();
                } else {
                    LogFacade.info(getTag(), "the host is destroyed before runOnUiThread");
                }
            });
        }
    }

    boolean enablePageJsBridge() {
        if (mDebug) {
            return true;
        }
        // The WebView URL must be read on the UI thread. The result is passed back through
        // mLoadingUrl, which is read right after this call.
        HandlerThreads.runOnBlocking(HandlerThreads.THREAD_UI, () -> {
                BiliWebView webView = mJBContext.getWebView();
                mLoadingUrl = webView == null ? null : webView.getUrl();
            }
        );
        if (mLoadingUrl == null) {
            return false;
        }
        final String whiteList = (String) WebConfig.INSTANCE.getConfig().invoke(CONFIG_URL_WHITE_LIST, DEFAULT_URL_WHITE_LIST);
        Uri uri = Uri.parse(mLoadingUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // URLs with no scheme or host, such as about:blank, are rejected.
        if (scheme == null || host == null || host.isEmpty()) {
            return false;
        }
        Pattern pattern = Pattern.compile(whiteList, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(scheme + "://" + host + "/");
        return matcher.find();
    }

    /**
     * Bound to the main looper, so posted actions run on the UI thread wherever this object was
     * built.
     */
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
}
