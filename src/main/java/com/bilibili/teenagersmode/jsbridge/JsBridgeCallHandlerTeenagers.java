/*
 * Answers JavaScript bridge calls from a web page asking whether teenagers mode is on.
 * invokeNative routes the function name to getLevel. getLevel reads the "business" string from the
 * argument, asks TeenagersMode whether the mode is enabled for it, and sends {"level": 1 or 0}
 * back through the named callback. The nested factory builds a new handler on each create() call.
 */
package com.bilibili.teenagersmode.jsbridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2;
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2;
import com.bilibili.common.webview.js.JsBridgeException;
import com.bilibili.teenagersmode.TeenagersMode;

/**
 * js 调用,用于获取青少年模式状态
 */

public class JsBridgeCallHandlerTeenagers extends JsBridgeCallHandlerV2 {

    private static final String TEENAGERS_MODE_GET_LEVEL = "getLevel";

    @Override
    @NonNull
    protected String getTag() {
        return "JsBridgeCallHandlerTeenagers";
    }

    @Override
    protected void invokeNative(@NonNull String function, @Nullable JSONObject arg, @Nullable String callback) throws JsBridgeException {
        // Names other than "getLevel" match no case and get no reply. getSupportFunctions lists
        // only that same name.
        switch (function){
            case TEENAGERS_MODE_GET_LEVEL:
                getLevel(arg, callback);
                break;
        }
    }

    @Override
    @NonNull
    protected String[] getSupportFunctions() {
        return new String[]{"getLevel"};
    }

    @Override
    protected void release() {

    }

    /**
     *
     * @param arg 参数
     * @param callback js callback
     *
     * level 0不是未成年模式,
     *       1是未成年模式.
     */
    private void getLevel(JSONObject arg, String callback) {
        // Without an argument object or a callback name there is nowhere to send a reply, so the
        // call ends silently.
        if(arg == null || TextUtils.isEmpty(callback)){
            return;
        }
        String business = arg.getString("business");
        boolean isTeenagersMode = TeenagersMode.getInstance().isEnable(business);
        // For example, if the mode is enabled for the given business, the page receives
        // {"level":1}; otherwise it receives {"level":0}.
        int level = isTeenagersMode ? 1 : 0;
        JSONObject result = new JSONObject();
        result.put("level", level);
         callbackToJS(callback, result);
    }

    public static class JsBridgeCallHandlerTeenagersFactory implements JsBridgeCallHandlerFactoryV2 {

        @Nullable
        @Override
        public JsBridgeCallHandlerV2 create() {
            return new JsBridgeCallHandlerTeenagers();
        }

    }
}
