/*
 * Adapts RequestCallback so that each response string goes to LikeRequestUtil.onResponse, together
 * with the stored Context and ViewEvents listener. The start, request and error stages go straight
 * to CallbackDispatcher. They skip the interface defaults, which would pass through onComplete and
 * onBefore first.
 */
package cn.dravanor.utils;

import android.content.Context;

import cn.dravanor.paging.ViewEvents;

import okhttp3.Request;

public final class ContextResponseCallback implements RequestCallback {
    public final Context context;
    public final ViewEvents listener;

    public ContextResponseCallback(Context context, ViewEvents listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String response) {
        LikeRequestUtil.onResponse(context, listener, response);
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
