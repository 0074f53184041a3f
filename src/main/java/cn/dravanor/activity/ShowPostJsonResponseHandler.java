package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Pairs the JSONObject given at construction with the response body. The other callbacks use the
 * shared defaults.
 */
public final class ShowPostJsonResponseHandler implements RequestCallback{
	public final ShowPostInfoActivity activity;
	public final JSONObject json;
	public ShowPostJsonResponseHandler(final ShowPostInfoActivity activity, final JSONObject json) {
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
