package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Pairs the JSONObject given at construction with the body for the web activity. The other
 * callbacks use the shared defaults.
 */
public final class CurrencyWebResponseHandler implements RequestCallback{
	public final CurrencyWebActivity activity;
	public final JSONObject json;
	public CurrencyWebResponseHandler(final CurrencyWebActivity activity, final JSONObject json) {
		this.activity = activity;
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
	public void onError(Request request, Exception e) {
		CallbackDispatcher.dispatchError(this, request, e);
	}
	@Override
	public final void onResponse(String response) {
		activity.onJsonRequestResponse(json, response);
	}
}
