/*
 * Forwards the response string to SelectSendCommunity.onSearchResponse, keeping the screen as a
 * final field set at construction. Start, request and error events go on to CallbackDispatcher, so
 * the screen is only ever called with a response body.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class SendCommunityCallback implements RequestCallback {
    public final SelectSendCommunity activity;
    public SendCommunityCallback(SelectSendCommunity selectSendCommunity) {
        this.activity = selectSendCommunity;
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
        activity.onSearchResponse(response);
    }
}
