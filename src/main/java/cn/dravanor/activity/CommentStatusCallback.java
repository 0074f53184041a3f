/*
 * Bridges one request's outcome to a ShowCommentInfoActivity: the body reaches the activity
 * untouched, as a single string, so any parsing or error check on it happens in the activity.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Passes the response body to ShowCommentInfoActivity.onCommentAdvOperateResponse. Start, request and
 * error events are handled by CallbackDispatcher, not by the activity.
 */
public final class CommentStatusCallback implements RequestCallback {
    /**
     * Final and set once in the constructor, so the activity stays referenced for as long as this
     * callback object is.
     */
    public final ShowCommentInfoActivity activity;
    public CommentStatusCallback(ShowCommentInfoActivity showCommentInfoActivity) {
        this.activity = showCommentInfoActivity;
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
    public void onError(Request request, Exception exception) {
        CallbackDispatcher.dispatchError(this, request, exception);
    }
    @Override
    public final void onResponse(String response) {
        activity.onCommentAdvOperateResponse(response);
    }
}
