/*
 * Receives a request's outcome on behalf of AttentionFragment. A response body string goes
 * straight to the fragment's onHotUsersResponse, while start, request and error events are
 * forwarded to CallbackDispatcher with this callback, so no fragment code runs for them.
 */
package cn.dravanor.fragment.home;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class HomeResponseCallback2 implements RequestCallback {
    public final AttentionFragment target;

    public HomeResponseCallback2(AttentionFragment attentionFragment) {
        this.target = attentionFragment;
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
        this.target.onHotUsersResponse(response);
    }
}
