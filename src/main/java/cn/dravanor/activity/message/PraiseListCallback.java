/*
 * Request callback for PraiseActivity's list requests. Lifecycle events are forwarded to
 * CallbackDispatcher with this instance. The response reaches onListResponse together with the int
 * given by getCommentList.
 */
package cn.dravanor.activity.message;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class PraiseListCallback implements RequestCallback {
    public final PraiseActivity activity;
    /**
     * Holds getCommentList's num: 1 replaces the list and 2 appends a page.
     */
    public final int position;

    public PraiseListCallback(PraiseActivity activity, int position) {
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
        activity.onListResponse(position, response);
    }
}
