package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

/**
 * Routes only successful response bodies to the activity. The start, request and error callbacks
 * go to the shared CallbackDispatcher.
 */
public final class ShowCommentInfoResponseHandler implements RequestCallback{
	public final ShowCommentInfoActivity activity;
	public ShowCommentInfoResponseHandler(final ShowCommentInfoActivity activity) {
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
		// The raw body string is forwarded unchanged.
		activity.onShowCommentInfo(response);
	}
}
