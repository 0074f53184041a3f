/*
 * Sends a request's reply to ShowPostInfoActivity.onPositionedResponse together with an int
 * position and a string tag, both fixed at construction, so the reply is matched to what the
 * request was made for. Start, error and completion callbacks go to RequestCallbackDefaults with
 * this handler as first argument.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;

import okhttp3.Request;

public final class ShowPostIntStringResponseHandler implements RequestCallback{
	public final ShowPostInfoActivity activity;
	public final int position;
	public final String tag;
	public ShowPostIntStringResponseHandler(final ShowPostInfoActivity activity, final int position, final String tag) {
		this.activity = activity;
		this.position = position;
		this.tag = tag;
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
		activity.onPositionedResponse(position, tag, response);
	}
}
