/*
 * Adapts RequestCallback for CommentMeActivity: start, request and error events go to
 * CallbackDispatcher with this callback as their source, and only the response body string is
 * passed on, to activity.onClearAllResponse.
 */
package cn.dravanor.activity.message;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class ClearAllCallback implements RequestCallback {
    public final CommentMeActivity activity;

    public ClearAllCallback(CommentMeActivity activity) {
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
        activity.onClearAllResponse(response);
    }
}
