/*
 * Adapts a Retrofit callback to responses that wrap a list. onResponse turns an HTTP error, or a
 * nonzero code in the body, into onFailure, and otherwise passes the body's list to onDataSuccess.
 * Subclasses therefore implement onDataSuccess, since onSuccess only throws.
 */
package com.bilibili.api;

import androidx.annotation.Nullable;

import com.bilibili.okretro.BiliApiCallback;

import retrofit2.HttpException;
import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public abstract class BiliApiListCallback<T> extends BiliApiCallback<ListResponse<T>> {

    public abstract void onDataSuccess(@Nullable T t);

    @Override
    public void onSuccess(ListResponse<T> response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onResponse(Call<ListResponse<T>> call, Response<ListResponse<T>> response) {
        if (isCancel()) {
            return;
        }

        if (!response.isSuccessful() || isCancel()) {
            onFailure(call, new HttpException(response));
            return;
        }

        ListResponse<T> data = response.body();
        // A missing body is reported as a success with a null list, not as a failure.
        if (data == null) {
            onDataSuccess(null);
        } else if (data.code != 0) {
            onFailure(call, new BiliApiException(data.code, data.message));
        } else {
            onDataSuccess(data.list);
        }
    }

}
