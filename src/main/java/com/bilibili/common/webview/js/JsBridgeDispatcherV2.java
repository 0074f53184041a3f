/*
 * Entry point the page calls through the injected object. It checks that the host is alive and
 * that the page URL is allowed. It then parses the JSON request and routes it by method name. Two
 * global calls are handled here: import creates a registered handler, and getAllSupport replies
 * with every callable name. All other calls go to JsBridgeInvocationV2 by namespace. Any failure
 * becomes an error JSON, which is returned and, when a callback id exists, also pushed to the
 * page.
 */
package com.bilibili.common.webview.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import tv.danmaku.android.log.LogFacade;

/**
 * 分发解析并处理 js_bridge 在 H5 页面通过 javascript 调用原生的请求，并将处理结果返回给 H5
 */
public final class JsBridgeDispatcherV2 extends JsBridgeCallHandlerV2 {

    private static final String HANDLER_GLOBAL_All_SUPPORT = "global.getAllSupport";
    private static final String HANDLER_GLOBAL_IMPORT = "global.import";

    @NonNull
    private final JsBridgeInvocationV2 mJBInvocation;

    public JsBridgeDispatcherV2(@NonNull JsBridgeContextV2 context, @NonNull JsBridgeInvocationV2 jbInvocation) {
        setJsBridgeContext(context);
        mJBInvocation = jbInvocation;
    }

    @NonNull
    @Override
    protected String getTag() {
        return "JsBridgeDispatcher";
    }

    protected void release() {
    }

    @Override
    @NonNull
    protected String[] getSupportFunctions() {
        // getAllSupport builds a fresh list, so appending here leaves invocation state unchanged.
        // The two global names are added after all namespaced entries.
        List<String> functions = mJBInvocation.getAllSupport();
        functions.add(HANDLER_GLOBAL_IMPORT);
        functions.add(HANDLER_GLOBAL_All_SUPPORT);
        return functions.toArray(new String[functions.size()]);
    }

    @Override
    protected void invokeNative(@NonNull String name, @Nullable JSONObject data, @Nullable String callbackId)
            throws JsBridgeException {
        // Split at the first dot: "ui.toast" gives namespace "ui" and function "toast", while
        // "a.b.c" gives "a" and "b.c". A name with no dot, or one ending in a dot, is rejected
        // with 404.
        int indexDivide = name.indexOf(".");
        if (indexDivide == -1 || indexDivide == name.length() - 1) {
            throw new JsBridgeException("Invalid method format: " + name, 404);
        }
        final String namespace = name.substring(0, indexDivide);
        final String functionName = name.substring(indexDivide + 1);

        // The two global calls are matched on the full name before any namespace lookup. A handler
        // imported under "global" therefore never receives these two names.
        if (name.equals(HANDLER_GLOBAL_IMPORT)) {
            if (data != null) {
                // 准备引入空间名
                String importNamespace = data.getString("namespace");
                if (!TextUtils.isEmpty(importNamespace)) {
                    mJBInvocation.importJsBridgeHandler(importNamespace);
                } else {
                    LogFacade.error(getTag(), "import: invalid json data");
                }
            } else {
                LogFacade.error(getTag(), "import: json data is null");
            }
        } else if (name.equals(HANDLER_GLOBAL_All_SUPPORT)) {
            if (!TextUtils.isEmpty(callbackId)) {
                // The list is a JSONArray, so callbackToJS writes it unquoted after the quoted
                // callback id.
                callbackToJS(callbackId, new JSONArray(Arrays.asList(getSupportFunctions())));
            } else {
                LogFacade.error(getTag(), "getAllSupport: can't get callbackId from data");
            }
        } else {
            mJBInvocation.callJsBridgeHandler(namespace, functionName, data, callbackId);
        }
    }

    /**
     * H5 page invoke this method named as postMessage(param) of window.biliInject
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public String postMessage(String input) {
        if (isDestroyed()) {
            LogFacade.warn(getTag(), "web container has been destroyed");
            return null;
        }
        if (!enablePageJsBridge()) {
            LogFacade.warn(getTag(), "disable current page jsb");
            return null;
        }
        String callbackId = null;
        JSONObject result = null;
        try {
            if (TextUtils.isEmpty(input)) {
                throw new JsBridgeException("Invalid input format.", 404);
            }
            // Expected input: {"method":"ns.fn","data":{...,"callbackId":"id"}}. The callback id
            // is read from data, so a request without data cannot get an error callback.
            JSONObject request = JSON.parseObject(input);
            String method = request.getString("method");
            if (TextUtils.isEmpty(method) || !method.contains(".")) {
                throw new JsBridgeException("Invalid method format.", 404);
            }
            JSONObject data = request.getJSONObject("data");
            if (data != null) {
                callbackId = data.getString("callbackId");
            }

            invokeNative(method, data, callbackId);
        } catch (Exception e) {
            JsBridgeException ex;
            if (e instanceof JsBridgeException) {
                ex = (JsBridgeException) e;
            } else {
                ex = new JsBridgeException(e.getMessage(), 404);
            }
            result = new JSONObject();
            result.put("error_code", ex.code);
            result.put("error_msg", ex.getMessage());

            LogFacade.warn(getTag(), e);
        }
        // Only errors are pushed from here, with "ok" as the second argument. On success nothing
        // is sent here and null is returned.
        if (!TextUtils.isEmpty(callbackId) && result != null) {
            callbackToJS(callbackId, "ok", result);
        }
        // The same error JSON is also returned as the synchronous result of postMessage.
        return result == null ? null : result.toJSONString();
    }
}
