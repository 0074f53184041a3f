package cn.dravanor.activity;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Forwards the raw response body to ShowCommentInfoActivity.onCommentInfo. Start, request
 * and error events go to CallbackDispatcher, and the activity reference is held as long as this
 * callback.
 */
public final class CommentInfoResponseCallback implements RequestCallback {
    public final ShowCommentInfoActivity activity;
    public CommentInfoResponseCallback(ShowCommentInfoActivity showCommentInfoActivity) {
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
        activity.onCommentInfo(response);
    }
}
