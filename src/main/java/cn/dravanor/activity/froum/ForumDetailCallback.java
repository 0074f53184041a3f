/*
 * Connects one forum-detail request to ChildFroumActivity. The shared lifecycle handling is
 * reached by passing this callback to CallbackDispatcher, and only the response text is given to
 * the activity.
 */
package cn.dravanor.activity.froum;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Request callback for the forum detail in ChildFroumActivity. Start, request and error events go
 * to CallbackDispatcher, and the response goes to handleForumDetail.
 */
public final class ForumDetailCallback implements RequestCallback {
    public final ChildFroumActivity activity;

    public ForumDetailCallback(ChildFroumActivity activity) {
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
    public void onError(Request request, Exception error) {
        CallbackDispatcher.dispatchError(this, request, error);
    }

    @Override
    public final void onResponse(String response) {
        // The raw response string is passed as is; any parsing happens in handleForumDetail.
        activity.handleForumDetail(response);
    }
}
