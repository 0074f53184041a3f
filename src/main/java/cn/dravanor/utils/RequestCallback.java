package cn.dravanor.utils;

import okhttp3.Request;

/**
 * The stages of one request. Every stage except onResponse goes to CallbackDispatcher unless an
 * implementation overrides it, so a callback can be written as a lambda over onResponse.
 * onBefore and onComplete are the same stages as onRequest and onStart under the names that
 * some implementations use.
 */
public interface RequestCallback {
    default void onStart() {
        onComplete();
    }

    default void onRequest(Request request) {
        onBefore(request);
    }

    default void onError(Request request, Exception e) {
        CallbackDispatcher.dispatchError(this, request, e);
    }

    void onResponse(String response);

    default void onComplete() {
        CallbackDispatcher.dispatchStart(this);
    }

    default void onBefore(Request request) {
        CallbackDispatcher.dispatchRequest(this, request);
    }
}
