package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Keeps the JSONObject given at construction and returns it with the response body, so the
 * activity receives both in one call.
 */
public final class CommentInfoJsonResponseHandler implements RequestCallback{
	public final ShowCommentInfoActivity activity;
	public final JSONObject json;
	public CommentInfoJsonResponseHandler(final ShowCommentInfoActivity activity, final JSONObject json) {
		this.activity = activity;
		// Stored by reference, so later changes to the object are visible when the response
		// arrives.
		this.json = json;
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
		activity.onTaskResponse(json, response);
	}
}
