/*
 * Connects the creator centre data request to CreativeCenterActivity. Lifecycle events are handled
 * through CallbackDispatcher with this callback as the source, and only the body goes back to the
 * activity.
 */
package cn.dravanor.activity.user.creativecenter;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Request callback for the creator centre data in CreativeCenterActivity. Start, request and error
 * events go to CallbackDispatcher, and the response goes to onCenterResult.
 */
public final class CreativeCenterStatsCallback implements RequestCallback {
    public final CreativeCenterActivity activity;

    public CreativeCenterStatsCallback(CreativeCenterActivity activity) {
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
        // As with the exchange callback, the handler lives on the companion and takes the activity
        // as its first argument.
        CreativeCenterActivity.Companion.onCenterResult(activity, response);
    }
}
