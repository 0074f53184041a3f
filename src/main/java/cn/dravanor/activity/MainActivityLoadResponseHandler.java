package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

/**
 * The success body goes to onVersionResult. Other callbacks use the shared defaults.
 */
public final class MainActivityLoadResponseHandler implements RequestCallback{
	public final MainActivity activity;
	public MainActivityLoadResponseHandler(final MainActivity activity) {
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
		activity.onVersionResult(response);
	}
}
