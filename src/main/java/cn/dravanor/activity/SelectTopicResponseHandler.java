/*
 * Sends a request's reply to the static SelectTopicActivity.onTagsLoaded, passing the activity
 * captured at construction explicitly. The start, error and completion callbacks go to
 * RequestCallbackDefaults with this handler as the first argument.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;

import okhttp3.Request;

public final class SelectTopicResponseHandler implements RequestCallback{
	public final SelectTopicActivity activity;
	public SelectTopicResponseHandler(final SelectTopicActivity activity) {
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
		SelectTopicActivity.onTagsLoaded(activity, response);
	}
}
