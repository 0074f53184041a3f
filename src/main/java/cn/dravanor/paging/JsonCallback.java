/*
 * Success, error and failure callbacks for JSON responses; each default forwards to CallbackUtils,
 * whose bodies are empty, so implementers override only the outcomes they handle.
 */
package cn.dravanor.paging;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

/**
 * JSON style success/error callbacks; default bodies are in
 * {@link CallbackUtils}.
 */
public interface JsonCallback {

    default void onJsonSuccess(@NonNull JSONObject payload) {
        CallbackUtils.sendJsonSuccess(this, payload);
    }

    default void onJsonError(@NonNull JSONObject payload) {
        CallbackUtils.sendJsonError(this, payload);
    }

    default void onFailure() {
        CallbackUtils.clearCallbacks(this);
    }
}
