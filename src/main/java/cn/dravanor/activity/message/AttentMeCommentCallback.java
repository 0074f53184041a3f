/*
 * Request callback tied to one comment in an AttentMeActivity. Lifecycle events are forwarded to
 * CallbackDispatcher with this callback as the argument. The raw response goes to
 * onDeleteCommentResponse together with the comment captured when the callback was built.
 */
package cn.dravanor.activity.message;

import cn.dravanor.beans.CommentInfo;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class AttentMeCommentCallback implements RequestCallback {
    public final AttentMeActivity activity;
    public final CommentInfo comment;

    public AttentMeCommentCallback(AttentMeActivity activity, CommentInfo comment) {
        this.activity = activity;
        this.comment = comment;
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
        // Passing the comment object rather than an index lets the activity find the item even if
        // the list has changed since the request.
        activity.onDeleteCommentResponse(comment, response);
    }
}
