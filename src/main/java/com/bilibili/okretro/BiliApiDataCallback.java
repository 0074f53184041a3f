/*
 * Callback for calls typed as the common envelope; subclasses implement onDataSuccess and onError.
 */
package com.bilibili.okretro;

import androidx.annotation.Nullable;

import com.bilibili.api.BiliApiException;

/**
 * Unwraps {@link GeneralResponse}: code 0 delivers data to onDataSuccess, another code goes to
 * onError as a {@link BiliApiException}.
 */
public abstract class BiliApiDataCallback<T> extends BiliApiCallback<GeneralResponse<T>> {

    public abstract void onDataSuccess(@Nullable T data);

    @Override
    public void onSuccess(GeneralResponse<T> result) {
        // A null body counts as success with null data, while any nonzero code, negative ones too,
        // becomes an error carrying that code and message.
        if (result == null) {
            onDataSuccess(null);
        } else if (result.code != 0) {
            onError(new BiliApiException(result.code, result.message));
        } else {
            onDataSuccess(result.data);
        }
    }
}
