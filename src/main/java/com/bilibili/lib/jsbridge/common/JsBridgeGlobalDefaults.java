/*
 * Supplies default values for the global handler. It returns null for any behavior passed in, so
 * callers must handle a null result.
 */
package com.bilibili.lib.jsbridge.common;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * global handler 的默认值，当前不提供默认值。
 */
public final class JsBridgeGlobalDefaults {
    @Nullable
    public static JSONObject getGlobalDefaults(BiliJsBridgeCallHandlerGlobalV2.IJsBridgeGlobalBehaviorV2 behavior) {
        return null;
    }
}
