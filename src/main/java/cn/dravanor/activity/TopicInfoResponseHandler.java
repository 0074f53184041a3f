package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

/**
 * The success body goes to onTopicInfoResponse. Other callbacks use the shared defaults.
 */
public final class TopicInfoResponseHandler implements RequestCallback{
	public final TopicInfoActivity activity;
	public TopicInfoResponseHandler(final TopicInfoActivity activity) {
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
		activity.onTopicDetailResponse(response);
	}
}
