/*
 * Request callback tied to one like message in PraiseActivity. Start, request and error events go
 * to CallbackDispatcher's helpers with this instance. The response and the captured comment go to
 * onRemoveResponse, which removes that comment's row on success.
 */
package cn.dravanor.activity.message;

import cn.dravanor.beans.CommentInfo;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class PraiseDeleteCallback implements RequestCallback {
    public final PraiseActivity activity;
    public final CommentInfo comment;

    public PraiseDeleteCallback(PraiseActivity activity, CommentInfo comment) {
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
        // Passing the comment object lets handleRemoveResult find its current index with indexOf,
        // even after other rows were removed.
        activity.onRemoveResponse(comment, response);
    }
}
