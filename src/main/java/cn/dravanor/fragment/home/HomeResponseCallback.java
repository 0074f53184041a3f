/*
 * Request callback for the home data request: start, request and error events go to
 * CallbackDispatcher with this callback, and the response body is passed unchanged to the owning
 * HomeFragment's onHomeDataReceived.
 */
package cn.dravanor.fragment.home;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class HomeResponseCallback implements RequestCallback {

    public final HomeFragment handler;

    public HomeResponseCallback(HomeFragment handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() { CallbackDispatcher.dispatchStart(this); }

    @Override
    public void onRequest(Request request) { CallbackDispatcher.dispatchRequest(this, request); }

    @Override
    public void onError(Request request, Exception e) { CallbackDispatcher.dispatchError(this, request, e); }

    @Override
    public final void onResponse(String response) {
        handler.onHomeDataReceived(response);
    }
}
