package cn.dravanor.fragment.user;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Request callback for UserCollectionFragment. The response body goes to onUnfavoriteResult with
 * the post id given at construction, and other events go to CallbackDispatcher.
 */
public final class UserCollectionRefreshCallback implements RequestCallback {
    public final UserCollectionFragment fragment;
    public final String postId;

    public UserCollectionRefreshCallback(UserCollectionFragment fragment, String postId) {
        this.fragment = fragment;
        this.postId = postId;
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
        fragment.onUnfavoriteResult(postId, response);
    }
}
