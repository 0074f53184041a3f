/*
 * Passes each response string, with the stored ImGroupWebController, to its static
 * handleSignResponse. The start, request and error stages go straight to CallbackDispatcher
 * instead of the interface defaults that route through onComplete and onBefore.
 */
package cn.dravanor.utils;

import okhttp3.Request;

public final class StringResponseCallback implements RequestCallback {
    public final ImGroupWebController responseParser;

    public StringResponseCallback(ImGroupWebController responseParser) {
        this.responseParser = responseParser;
    }

    @Override
    public final void onResponse(String response) {
        ImGroupWebController.handleSignResponse(responseParser, response);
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
}
