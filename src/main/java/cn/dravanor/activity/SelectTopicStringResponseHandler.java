/*
 * Sends a request's reply to the static SelectTopicActivity.onKeywordResult along with the
 * activity and a string fixed at construction, so the reply stays paired with that string. The
 * other callbacks go to RequestCallbackDefaults with this handler as first argument.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;

import okhttp3.Request;

public final class SelectTopicStringResponseHandler implements RequestCallback{
	public final SelectTopicActivity activity;
	public final String value;
	public SelectTopicStringResponseHandler(final SelectTopicActivity activity, final String value) {
		this.activity = activity;
		this.value = value;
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
		SelectTopicActivity.onKeywordResult(activity, value, response);
	}
}
