/*
 * Connects the recommended-forums request to SubscribeFroumActivity. Start, request and error
 * events are handled through CallbackDispatcher with this callback as the source, and the activity
 * receives only the body.
 */
package cn.dravanor.activity.froum;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Request callback for the recommended forums in SubscribeFroumActivity. Start, request and error
 * events go to CallbackDispatcher, and the response goes to handleRecommendResponse.
 */
public final class SubscribeResponseCallback implements RequestCallback {
    public final SubscribeFroumActivity activity;

    public SubscribeResponseCallback(SubscribeFroumActivity activity) {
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
    public void onError(Request request, Exception error) {
        CallbackDispatcher.dispatchError(this, request, error);
    }

    @Override
    public final void onResponse(String response) {
        // The response string is passed without parsing; handleRecommendResponse decides what to
        // do with it.
        activity.handleRecommendResponse(response);
    }
}
