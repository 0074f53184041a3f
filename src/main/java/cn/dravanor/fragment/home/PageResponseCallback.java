/*
 * Request callback that keeps the page its request was made for, so the owning AttentionFragment
 * can tell the responses for different pages apart. Start, request and error events go to
 * CallbackDispatcher with this callback.
 */
package cn.dravanor.fragment.home;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Request callback that passes the response together with the captured page
 * to {@link AttentionFragment#onVoteResponse(int, String)}.
 */
public final class PageResponseCallback implements RequestCallback {

    public final AttentionFragment handler;
    /**
     * Set at construction, so each callback instance belongs to exactly one page request.
     */
    public final int page;

    public PageResponseCallback(AttentionFragment handler, int page) {
        this.handler = handler;
        this.page = page;
    }

    @Override
    public void onStart() { CallbackDispatcher.dispatchStart(this); }

    @Override
    public void onRequest(Request request) { CallbackDispatcher.dispatchRequest(this, request); }

    @Override
    public void onError(Request request, Exception e) { CallbackDispatcher.dispatchError(this, request, e); }

    @Override
    public final void onResponse(String response) {
        handler.onVoteResponse(page, response);
    }
}
