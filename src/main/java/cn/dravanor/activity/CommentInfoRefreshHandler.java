package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.CallbackDispatcher;

import okhttp3.Request;

/**
 * Refresh variant. The success body goes to onRefreshResponse and every other callback to the
 * shared defaults.
 */
public final class CommentInfoRefreshHandler implements RequestCallback{
	public final ShowCommentInfoActivity activity;
	public CommentInfoRefreshHandler(final ShowCommentInfoActivity activity) {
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
		activity.onCommentPermissionResponse(response);
	}
}
