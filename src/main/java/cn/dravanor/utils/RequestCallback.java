package cn.dravanor.utils;

import okhttp3.Request;

/**
 * The stages of one request. Both implementations in this package send every stage except
 * onResponse to CallbackDispatcher.
 */
public interface RequestCallback {
    void onStart();

    void onRequest(Request request);

    void onError(Request request, Exception e);

    void onResponse(String response);
}
