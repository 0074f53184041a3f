package cn.dravanor.utils;

import okhttp3.Request;

/**
 * The stages of one request. Every stage except onResponse goes to CallbackDispatcher unless an
 * implementation overrides it, so a callback can be written as a lambda over onResponse.
 */
public interface RequestCallback {
    default void onStart() {
        CallbackDispatcher.dispatchStart(this);
    }

    default void onRequest(Request request) {
        CallbackDispatcher.dispatchRequest(this, request);
    }

    default void onError(Request request, Exception e) {
        CallbackDispatcher.dispatchError(this, request, e);
    }

    void onResponse(String response);
}
