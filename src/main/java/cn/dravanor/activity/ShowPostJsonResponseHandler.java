/*
 * Hands a request's reply string to ShowPostInfoActivity.onJsonRequestResponse together with a
 * JSONObject captured when the handler was built. The start, error and completion callbacks go to
 * RequestCallbackDefaults, with this handler passed as their first argument.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;

import okhttp3.Request;

import org.json.JSONObject;

public final class ShowPostJsonResponseHandler implements RequestCallback{
	public final ShowPostInfoActivity activity;
	/**
	 * The object kept for the reply, passed back unchanged with it.
	 */
	public final JSONObject json;
	public ShowPostJsonResponseHandler(final ShowPostInfoActivity activity, final JSONObject json) {
		this.activity = activity;
		this.json = json;
	}
	@Override
	public void onComplete() {
		RequestCallbackDefaults.onComplete(this);
	}
	@Override
	public void onBefore(Request request) {
		RequestCallbackDefaults.onBefore(this, request);
	}
	@Override
	public void onError(Request request, Exception e) {
		RequestCallbackDefaults.onError(this, request, e);
	}
	@Override
	public final void onResponse(String response) {
		activity.onJsonRequestResponse(json, response);
	}
}
