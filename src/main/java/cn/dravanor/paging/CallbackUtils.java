/*
 * Default bodies that JsonCallback's default methods call; every method here is empty, so an
 * unoverridden callback does nothing.
 */
package cn.dravanor.paging;

import com.alibaba.fastjson.JSONObject;

/**
 * Default (empty) bodies for {@link JsonCallback} methods.
 */
public final class CallbackUtils {
    public static void sendJsonSuccess(JsonCallback callback, JSONObject payload) {
    }

    public static void sendJsonError(JsonCallback callback, JSONObject payload) {
    }

    public static void clearCallbacks(JsonCallback callback) {
    }
}
