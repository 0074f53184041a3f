/*
 * Routes one search request's events for SearchThemeFragment. Start, request and error go to
 * CallbackDispatcher with this callback as source, and the response body returns, with the type
 * fixed at construction, to the fragment's onSearchResult.
 */
package cn.dravanor.fragment.search;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class ThemeSearchResultCallback implements RequestCallback {

  public final SearchThemeFragment fragment;
  public final int type;

  public ThemeSearchResultCallback(SearchThemeFragment fragment, int type) {
    this.fragment = fragment;
    this.type = type;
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
  public final void onResponse(String responseBody) {
    fragment.onSearchResult(type, responseBody);
  }
}
