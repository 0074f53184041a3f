/*
 * Links a vote request from one HistoryActivity row back to that row. Lifecycle events run through
 * CallbackDispatcher with this callback as the source, and only the response text reaches the
 * activity.
 */
package cn.dravanor.activity.user;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Request callback for a vote in HistoryActivity. Start, request and error events go to
 * CallbackDispatcher, and the response goes to onVoteResult with the position of the post.
 */
public final class HistoryPageCallback implements RequestCallback {
    public final HistoryActivity activity;

    /**
     * The row position fixed when the request was made. It is returned with the response without
     * being checked against the current list.
     */
    public final int position;

    public HistoryPageCallback(HistoryActivity activity, int position) {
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
        activity.onVoteResult(position, response);
    }
}
