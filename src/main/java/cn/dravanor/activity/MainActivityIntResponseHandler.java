package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

/**
 * One handler per request. The position is fixed at construction and handed to onSendResult ahead
 * of the body.
 */
public final class MainActivityIntResponseHandler implements RequestCallback{
	public final MainActivity activity;
	public final int position;
	public MainActivityIntResponseHandler(final MainActivity activity, final int position) {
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
		activity.onSendResult(position, response);
	}
}
