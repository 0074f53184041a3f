/*
 * Request callback that passes the response body to UserCollectionFragment.onVoteResult together
 * with the page number fixed at construction. The page reported is therefore the one set when the
 * request was made. Start, request and error events go to CallbackDispatcher with this callback as
 * the source.
 */
package cn.dravanor.fragment.user;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class UserCollectionPageCallback implements RequestCallback {
    public final UserCollectionFragment fragment;
    public final int page;

    public UserCollectionPageCallback(UserCollectionFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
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
        fragment.onVoteResult(page, response);
    }
}
