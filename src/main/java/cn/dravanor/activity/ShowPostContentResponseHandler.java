/*
 * Sends the raw reply of a request to ShowPostConetntActivity.onDetailResponse. The start, error
 * and completion callbacks go to RequestCallbackDefaults, with this handler passed as their first
 * argument. Only onResponse uses the activity.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;

import okhttp3.Request;

public final class ShowPostContentResponseHandler implements RequestCallback{
	public final ShowPostConetntActivity activity;
	public ShowPostContentResponseHandler(final ShowPostConetntActivity activity) {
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
		activity.onDetailResponse(response);
	}
}
