/*
 * Sends the raw reply of a request to ShowPostInfoActivity.onPostInfoResponse. The start, error
 * and completion callbacks go to RequestCallbackDefaults, with this handler passed as their first
 * argument. Only onResponse uses the activity.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;

import okhttp3.Request;

public final class ShowPostInfoResponseHandler implements RequestCallback{
	public final ShowPostInfoActivity activity;
	public ShowPostInfoResponseHandler(final ShowPostInfoActivity activity) {
		this.activity = activity;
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
		activity.onPostInfoResponse(response);
	}
}
