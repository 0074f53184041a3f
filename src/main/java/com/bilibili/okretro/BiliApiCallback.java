/*
 * Base for Retrofit callbacks that splits results into success and error and lets a subclass stop
 * delivery by overriding isCancel.
 */
package com.bilibili.okretro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Callback of an enqueued call: a successful HTTP answer goes to onSuccess, everything else to
 * onError. Nothing is delivered once isCancel() answers true.
 */
public abstract class BiliApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(Throwable t);

    public boolean isCancel() {
        // By default everything is delivered; both entry points check this before doing anything.
        return false;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (isCancel()) {
            return;
        }
        if (!response.isSuccessful()) {
            // This is routed through onFailure, so a non-2xx answer reaches onError as an
            // HttpException after a second cancel check.
            onFailure(call, new HttpException(response));
            return;
        }
        // The body may be null, for example for an empty 2xx answer.
        onSuccess(response.body());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (isCancel()) {
            return;
        }
        onError(t);
    }
}
