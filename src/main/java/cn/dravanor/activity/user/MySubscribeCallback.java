/*
 * Returns a MySubscribeActivity page response together with the page number, refresh flag, type
 * and source the request was made with. Start, request and error events go to CallbackDispatcher
 * with this callback as the source.
 */
package cn.dravanor.activity.user;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Callback class for MySubscribeActivity
 */
public final class MySubscribeCallback implements RequestCallback {

    public final MySubscribeActivity activity;

    /**
     * These four values are fixed at construction, so each response is paired with the parameters
     * of its own request, whatever order replies arrive in.
     */
    public final int page;
    public final boolean refresh;
    public final int type;
    public final int source;

    public MySubscribeCallback(MySubscribeActivity activity,
                               int page, boolean refresh, int type, int source) {
        this.activity = activity;

        this.page = page;
        this.refresh = refresh;
        this.type = type;
        this.source = source;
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

    @Override
    public final void onResponse(String response) {
        // The values are passed in the same order as the constructor takes them.
        activity.onPageResponse(page, refresh, type, source, response);
    }
}
