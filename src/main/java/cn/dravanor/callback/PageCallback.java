/*
 * Request callback that remembers the page it was made for and, on a response, hands that page
 * number and the JSON text to the fragment's onDeleteResult; start, request and error events are
 * forwarded to CallbackDispatcher with this callback.
 */
package cn.dravanor.callback;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class PageCallback implements RequestCallback {
    public final MessageFragment host;
    public final int page;

    public PageCallback(MessageFragment host, int page) {
        this.host = host;
        this.page = page;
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
        host.onDeleteResult(this.page, json);
    }
}
