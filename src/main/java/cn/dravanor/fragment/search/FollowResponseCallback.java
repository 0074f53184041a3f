/*
 * Carries one follow request's context (the listener, the target user and that user's list
 * position) so that when the follow call answers, the raw body is routed back to the listener's
 * onFollowResponse with the same user and row.
 */
package cn.dravanor.fragment.search;

import cn.dravanor.beans.PostUser;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class FollowResponseCallback implements RequestCallback {

  public final UserSearchFragment.UserFollowListener listener;
  public final PostUser user;
  public final int position;

  public FollowResponseCallback(UserSearchFragment.UserFollowListener listener, PostUser user, int position) {
    this.listener = listener;
    this.user = user;
    this.position = position;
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
   * The body is handed over unparsed; parsing and the follow-state toggle happen in the listener.
   */
  @Override
  public final void onResponse(String responseBody) {
    listener.onFollowResponse(user, position, responseBody);
  }
}
