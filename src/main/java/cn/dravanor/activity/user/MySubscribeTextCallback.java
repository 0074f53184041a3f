/*
 * Sends the response string of a MySubscribeActivity request to onTextResponse, keeping it apart
 * from page responses, which go through MySubscribeCallback. Start, request and error events go to
 * CallbackDispatcher.
 */
package cn.dravanor.activity.user;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Callback class for MySubscribeActivity
 */
public final class MySubscribeTextCallback implements RequestCallback {

    public final MySubscribeActivity activity;

    public MySubscribeTextCallback(MySubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        CallbackDispatcher.dispatchStart(this);
    }

    @Override
    public void onRequest(Request request) {
        CallbackDispatcher.dispatchRequest(this, request);
    }

    @Override
    public void onError(Request request, Exception e) {
        CallbackDispatcher.dispatchError(this, request, e);
    }

    @Override
    public final void onResponse(String response) {
        // Only the raw string is forwarded; no request parameters travel with this callback.
        activity.onTextResponse(response);
    }
}
