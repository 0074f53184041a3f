/*
 * Routes a request's reply to CurrencyWebActivity.onApiResponse together with the JSONObject given
 * at construction, so the activity receives the reply body and that object in one call. Start,
 * request and error events go to CallbackDispatcher with this callback as their source.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

import org.json.JSONObject;

public final class CurrencyWebCallback implements RequestCallback {
    public final CurrencyWebActivity activity;
    public final JSONObject json;
    public CurrencyWebCallback(CurrencyWebActivity currencyWebActivity, JSONObject json) {
        this.activity = currencyWebActivity;
        this.json = json;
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
    public void onError(Request request, Exception exception) {
        CallbackDispatcher.dispatchError(this, request, exception);
    }
    @Override
    public final void onResponse(String response) {
        activity.onApiResponse(json, response);
    }
}
