/*
 * Bridges a network request to SearchThemeFragment. Start, request and error events go to
 * CallbackDispatcher with this callback as source, and the response body is passed with the stored
 * type to the fragment's onVoteResult.
 */
package cn.dravanor.fragment.search;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class ThemeSearchPageCallback implements RequestCallback {

  public final SearchThemeFragment fragment;
  public final int type;

  public ThemeSearchPageCallback(SearchThemeFragment fragment, int type) {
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

  /**
   * The type chosen when the request was made travels back unchanged with the body.
   */
  @Override
  public final void onResponse(String responseBody) {
    fragment.onVoteResult(type, responseBody);
  }
}
