/*
 * Forwards the recommended-topics request's start, request and error events to CallbackDispatcher,
 * tagged with this callback. The raw response goes to onTopicsResponse on the
 * SubscribeForumActivity given at construction.
 */
package cn.dravanor.activity.forum;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class SubscribeForumCallback implements RequestCallback {
    public final SubscribeForumActivity activity;

    public SubscribeForumCallback(SubscribeForumActivity activity) {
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
        // The activity parses the body and then rebuilds its list on the UI thread.
        activity.onTopicsResponse(response);
    }
}
