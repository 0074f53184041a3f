/*
 * Static entry points that forward each request stage to CallbackDispatcher, always passing the
 * callback itself as the first argument.
 */
package cn.dravanor.utils;

import okhttp3.Request;

/**
 * Default bodies of the RequestCallback stages, for implementations that forward to them by name.
 */
public final class RequestCallbackDefaults {
    public static void onComplete(RequestCallback callback) {
        CallbackDispatcher.dispatchStart(callback);
    }

    public static void onBefore(RequestCallback callback, Request request) {
        CallbackDispatcher.dispatchRequest(callback, request);
    }

    public static void onError(RequestCallback callback, Request request, Exception e) {
        CallbackDispatcher.dispatchError(callback, request, e);
    }
}
