/*
 * Forwards the owner-list request's start, request and error events to CallbackDispatcher, tagged
 * with this callback. The raw response goes to the companion's onManagerListResult along with the
 * ShowFourmOwenrKt instance stored here.
 */
package cn.dravanor.activity.forum;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class ShowForumOwnerCallback implements RequestCallback {
    public final ShowFourmOwenrKt activity;

    public ShowForumOwnerCallback(ShowFourmOwenrKt activity) {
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
        // The handler is called through Companion, so the activity must be passed to it
        // explicitly.
        ShowFourmOwenrKt.Companion.onManagerListResult(activity, response);
    }
}
