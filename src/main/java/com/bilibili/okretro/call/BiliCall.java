/*
 * Wraps a Retrofit call that only builds the request. The request is taken from it, passed through
 * the interceptor and sent on the OkHttp client, and the raw response is parsed here. A call runs
 * once: newCall guards that and applies a cancel made before sending. For enqueue, parsing runs on
 * the OkHttp thread and the result is posted to the main looper.
 */
package com.bilibili.okretro.call;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bilibili.okretro.BiliApiParseException;
import com.bilibili.okretro.converter.IParser;
import com.bilibili.okretro.interceptor.IRequestInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A call of the API services made by ServiceGenerator. The request that Retrofit builds goes
 * through the method's request interceptor before it is sent, and the body is turned into T by
 * the parser set on the call, else by the Retrofit converters. enqueue answers on the main thread.
 */
public final class BiliCall<T> implements Call<T> {

    /**
     * A shared main-thread handler through which every enqueue callback is posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Used only for its request, timeout and clone; it is never executed itself.
     */
    private final Call<ResponseBody> mRawCall;
    private final OkHttpClient mClient;
    private final IRequestInterceptor mInterceptor;
    private final Retrofit mRetrofit;
    private final Type mResponseType;
    private final Annotation[] mAnnotations;
    private IParser mParser;
    /**
     * The volatile fields let cancel() and newCall() race without a lock. newCall writes mCall
     * then reads mCanceled, and cancel writes mCanceled then reads mCall, so at least one of them
     * cancels the live call.
     */
    private volatile okhttp3.Call mCall;
    private volatile boolean mCanceled;
    private boolean mExecuted;

    public BiliCall(Call<ResponseBody> rawCall, OkHttpClient client, IRequestInterceptor interceptor,
                    Retrofit retrofit, Type responseType, Annotation[] annotations) {
        mRawCall = rawCall;
        mClient = client;
        mInterceptor = interceptor;
        mRetrofit = retrofit;
        mResponseType = responseType;
        mAnnotations = annotations;
    }

    public BiliCall<T> setParser(IParser parser) {
        mParser = parser;
        return this;
    }

    private synchronized okhttp3.Call newCall() {
        // A second execute or enqueue throws, even on a canceled call; clone() gives a fresh one.
        if (mExecuted) throw new IllegalStateException("Already executed.");
        mExecuted = true;
        // request() runs the interceptor here, so it sees the request at send time.
        mCall = mClient.newCall(request());
        if (mCanceled) mCall.cancel();
        return mCall;
    }

    @SuppressWarnings("unchecked")
    private Response<T> parse(okhttp3.Response raw) throws IOException {
        ResponseBody body = raw.body();
        if (!raw.isSuccessful()) {
            // On a non-2xx answer the body is copied into memory and returned as an error response
            // without parsing.
            return Response.error(ResponseBody.create(body.contentType(), body.bytes()), raw);
        }
        try {
            T data;
            // A parser set with setParser wins over the converter Retrofit picks for the declared
            // type.
            if (mParser != null) {
                data = (T) mParser.convert(body);
            } else {
                Converter<ResponseBody, T> converter = mRetrofit.responseBodyConverter(mResponseType, mAnnotations);
                data = converter.convert(body);
            }
            return Response.success(data, raw);
        } catch (RuntimeException e) {
            // Runtime failures from parsing surface as BiliApiParseException, and the body is
            // closed either way.
            throw new BiliApiParseException(e);
        } finally {
            body.close();
        }
    }

    @Override
    public Response<T> execute() throws IOException {
        return parse(newCall().execute());
    }

    /**
     * Sends the request and drops the answer.
     */
    public void enqueue() {
        enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            }
        });
    }

    @Override
    public void enqueue(@NonNull final Callback<T> callback) {
        // OkHttp calls back on its own thread, so parsing happens there and only the callback is
        // posted to the main thread.
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                MAIN.post(() -> callback.onFailure(BiliCall.this, e));
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response raw) {
                try {
                    Response<T> response = parse(raw);
                    MAIN.post(() -> callback.onResponse(BiliCall.this, response));
                } catch (IOException | RuntimeException e) {
                    MAIN.post(() -> callback.onFailure(BiliCall.this, e));
                }
            }
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return mExecuted;
    }

    @Override
    public void cancel() {
        // The flag is set first so a newCall running at the same time still sees it.
        mCanceled = true;
        okhttp3.Call call = mCall;
        if (call != null) call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public BiliCall<T> clone() {
        // The clone is unexecuted and keeps the parser, so it can be sent again.
        BiliCall<T> call = new BiliCall<>(mRawCall.clone(), mClient, mInterceptor, mRetrofit, mResponseType, mAnnotations);
        call.mParser = mParser;
        return call;
    }

    @Override
    public Request request() {
        Request request = mRawCall.request();
        return mInterceptor == null ? request : mInterceptor.intercept(request);
    }

    @Override
    public Timeout timeout() {
        return mRawCall.timeout();
    }
}
