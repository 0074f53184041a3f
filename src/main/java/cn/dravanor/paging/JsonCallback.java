package cn.dravanor.paging;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

/**
 * JSON style success/error callbacks; default bodies are in
 * {@link CallbackUtils}.
 */
public interface JsonCallback {

    void onJsonSuccess(@NonNull JSONObject payload);

    void onJsonError(@NonNull JSONObject payload);

    /**
     * Unlike the two methods above, this one receives no payload.
     */
    void onFailure();
}
