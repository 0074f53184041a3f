/*
 * Forwards a ForumHomeActivityKT request's start, request and error events to CallbackDispatcher,
 * tagged with this callback. The raw response goes to the static onSubscribeResponse, which
 * receives the stored activity.
 */
package cn.dravanor.activity.forum;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class ForumHomeListCallback implements RequestCallback {
    public final ForumHomeActivityKT activity;

    public ForumHomeListCallback(ForumHomeActivityKT activity) {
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
        // The body is passed unparsed; decoding happens in the activity's handler.
        ForumHomeActivityKT.onSubscribeResponse(activity, response);
    }
}
