/*
 * Sends the raw reply of a request to ShowCommentInfoActivity.onCommentPermissionResponse. The
 * start, error and completion callbacks go to RequestCallbackDefaults with this handler as the
 * first argument. Only onResponse uses the activity here.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;

import okhttp3.Request;

public final class CommentInfoRefreshHandler implements RequestCallback{
	public final ShowCommentInfoActivity activity;
	public CommentInfoRefreshHandler(final ShowCommentInfoActivity activity) {
		this.activity = activity;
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
		activity.onCommentPermissionResponse(response);
	}
}
