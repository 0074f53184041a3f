/*
 * Links a request to a SendPostActivityKt screen, which receives just the body string and so does
 * any parsing and error checks itself.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * The response goes to parseAllowPostResponse of the held activity.
 * Other events go to CallbackDispatcher.
 */
public final class SendPostCallback implements RequestCallback {
    /**
     * Final and set once in the constructor, so the screen stays referenced as long as this
     * callback does; CallbackDispatcher receives the callback itself, not the screen, as the event
     * source.
     */
    public final SendPostActivityKt activity;
    public SendPostCallback(SendPostActivityKt sendPostActivityKt) {
        this.activity = sendPostActivityKt;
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
        activity.parseAllowPostResponse(response);
    }
}
