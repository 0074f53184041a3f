/*
 * Request callback for ChatActivity with no extra state. Lifecycle events are forwarded to
 * CallbackDispatcher with this callback as the argument. The response text is passed unparsed to
 * onUnblockResult.
 */
package cn.dravanor.activity.message;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class ChatLoadCallback implements RequestCallback {
    public final ChatActivity activity;

    public ChatLoadCallback(ChatActivity activity) {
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
    public void onError(Request request, Exception error) {
        CallbackDispatcher.dispatchError(this, request, error);
    }

    @Override
    public final void onResponse(String response) {
        // Only the response path reaches the activity; errors stay with CallbackDispatcher.
        activity.onUnblockResult(response);
    }
}
