/*
 * Request callback that carries an int back to CommentMeActivity. Lifecycle events are forwarded
 * to CallbackDispatcher with this instance. The response text is passed to onCommentsResponse
 * together with the position given at construction.
 */
package cn.dravanor.activity.message;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class CommentListCallback implements RequestCallback {
    public final CommentMeActivity activity;
    public final int position;

    public CommentListCallback(CommentMeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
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
        // The stored position is passed back unchanged, so the activity can pair the reply with
        // the value it started the request with.
        activity.onCommentsResponse(position, response);
    }
}
