/*
 * Sends a request's reply to MainActivity.onSendResult together with the int position fixed at
 * construction, so each reply is paired with the position its request was made for. The other
 * callbacks go to RequestCallbackDefaults with this handler as first argument.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;

import okhttp3.Request;

public final class MainActivityIntResponseHandler implements RequestCallback{
	public final MainActivity activity;
	public final int position;
	public MainActivityIntResponseHandler(final MainActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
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
		activity.onSendResult(position, response);
	}
}
