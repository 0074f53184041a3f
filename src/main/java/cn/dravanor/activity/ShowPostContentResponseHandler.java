package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

/**
 * The activity type name is used as it stands. Only the success body is routed, to
 * onPostContentResponse.
 */
public final class ShowPostContentResponseHandler implements RequestCallback{
	public final ShowPostConetntActivity activity;
	public ShowPostContentResponseHandler(final ShowPostConetntActivity activity) {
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
		activity.onDetailResponse(response);
	}
}
