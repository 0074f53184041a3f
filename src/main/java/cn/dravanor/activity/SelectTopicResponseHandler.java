package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

/**
 * Sends the body to the static SelectTopicActivity.onTagsLoaded with the activity passed
 * explicitly. Other callbacks use the shared defaults.
 */
public final class SelectTopicResponseHandler implements RequestCallback{
	public final SelectTopicActivity activity;
	public SelectTopicResponseHandler(final SelectTopicActivity activity) {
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
	public void onError(Request request, Exception e) {
		CallbackDispatcher.dispatchError(this, request, e);
	}
	@Override
	public final void onResponse(String response) {
		SelectTopicActivity.onTagsLoaded(activity, response);
	}
}
