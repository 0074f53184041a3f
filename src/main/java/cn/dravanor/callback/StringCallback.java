/*
 * Request callback that passes each response's JSON text to the fragment's onLetterListResult and
 * forwards start, request and error events to CallbackDispatcher with itself, keeping no state
 * beyond the fragment reference.
 */
package cn.dravanor.callback;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class StringCallback implements RequestCallback {
    public final MessageFragment host;

    public StringCallback(MessageFragment host) {
        this.host = host;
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
    public final void onResponse(String json) {
        host.onLetterListResult(json);
    }
}
