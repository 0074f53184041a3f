/*
 * Links one user-search request to its UserSearchFragment. Start, request and error events go to
 * CallbackDispatcher with this callback as source, and the response body goes, with the type fixed
 * at construction, to the fragment's onSearchResult.
 */
package cn.dravanor.fragment.search;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class UserSearchResponseCallback implements RequestCallback {

  public final UserSearchFragment fragment;
  /**
   * Echoed back so the fragment knows whether to replace the list (1) or append a page.
   */
  public final int type;

  public UserSearchResponseCallback(UserSearchFragment fragment, int type) {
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
