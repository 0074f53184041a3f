/*
 * Keeps a page type and a page number from the moment the request is made, and hands them back to
 * ForumSearchFragment.onSearchResult together with the raw response. Request, completion and error
 * events go to CallbackDispatcher instead.
 */
package cn.dravanor.fragment.search;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * 搜索请求的回调，把响应转交给 Fragment 处理。
 */
public final class SearchPageCallback implements RequestCallback {

    public final ForumSearchFragment fragment;
    public final int pageType;
    public final int pageNumber;

    public SearchPageCallback(ForumSearchFragment fragment, int pageType, int pageNumber) {
        this.fragment = fragment;

        this.pageType = pageType;
        this.pageNumber = pageNumber;
    }

    @Override
    public void onComplete() {
        CallbackDispatcher.dispatchStart(this);
    }

    @Override
    public void onError(Request request, Exception e) {
        CallbackDispatcher.dispatchError(this, request, e);
    }

    @Override
    public final void onResponse(String response) {
        // The response string is forwarded unparsed, along with the values captured at
        // construction.
        this.fragment.onSearchResult(this.pageType, this.pageNumber, response);

    }

    @Override
    public void onRequest(Request request) {
        CallbackDispatcher.dispatchRequest(this, request);
    }
}
