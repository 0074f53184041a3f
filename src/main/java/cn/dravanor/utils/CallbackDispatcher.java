/*
 * Static targets that request callbacks forward their start, request and error stages to; every
 * body is empty, so forwarded stages end here.
 */
package cn.dravanor.utils;

import okhttp3.Request;

public final class CallbackDispatcher {
    public static void dispatchStart(RequestCallback callback) {
    }

    public static void dispatchRequest(RequestCallback callback, Request request) {
    }

    public static void dispatchError(RequestCallback callback, Request request, Exception e) {
    }
}
