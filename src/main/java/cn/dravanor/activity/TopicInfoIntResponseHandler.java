package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

/**
 * Position is fixed at construction and handed to onPositionedResponse before the body, one
 * handler per request.
 */
public final class TopicInfoIntResponseHandler implements RequestCallback{
	public final TopicInfoActivity activity;
	public final int position;
	public TopicInfoIntResponseHandler(final TopicInfoActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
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
		activity.onFollowResponse(position, response);
	}
}
