/*
 * Serves one bridge function to web pages. invokeNative checks the method name and asks
 * ConnectivityMonitor for the current network. It maps that network to a small integer and sends
 * {code: 0, type} back under the caller's callback id. The nested factory builds a new handler on
 * every create call.
 */
package com.bilibili.lib.jsbridge.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2;
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2;

/**
 * net 命名空间：getNetworkType 返回当前网络，取值与 UA 中的 network 相同（2 WiFi，1 移动网络，0 无网络）
 */
public class BiliJsBridgeCallHandlerNetV2 extends JsBridgeCallHandlerV2 {

    private static final String HANDLER_GET_NETWORK_TYPE = "getNetworkType";

    @NonNull
    @Override
    protected String getTag() {
        return "BiliJsBridgeCallHandlerNet";
    }

    @NonNull
    @Override
    protected String[] getSupportFunctions() {
        return new String[]{
                HANDLER_GET_NETWORK_TYPE,
        };
    }

    @Override
    protected void invokeNative(@NonNull String method, @Nullable JSONObject data, @Nullable String callbackId) {
        // Without a callback id there is nowhere to reply, so the call is dropped with no answer;
        // any other method name is dropped the same way.
        if (HANDLER_GET_NETWORK_TYPE.equals(method) && !TextUtils.isEmpty(callbackId)) {
            JSONObject result = new JSONObject();
            result.put("code", 0);
            result.put("type", networkType());
            callbackToJS(callbackId, result);
        }
    }

    /**
     * Any network value other than wifi or mobile, including ones this switch does not list, falls
     * through to 0.
     */
    private static int networkType() {
        switch (ConnectivityMonitor.getInstance().getNetwork()) {
            case ConnectivityMonitor.NETWORK_WIFI:
                return 2;
            case ConnectivityMonitor.NETWORK_MOBILE:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    protected void release() {
    }

    public static final class JsBridgeHandleNetFactoryV2 implements JsBridgeCallHandlerFactoryV2 {
        @Nullable
        @Override
        public JsBridgeCallHandlerV2 create() {
            return new BiliJsBridgeCallHandlerNetV2();
        }
    }
}
