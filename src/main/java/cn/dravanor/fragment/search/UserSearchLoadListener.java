/*
 * Forwards the refresh layout's load-more event to UserSearchFragment.onLoadMore, which advances
 * the page. Pull-up distance and enable changes go to LoadListenerUtil with this listener as
 * source.
 */
package cn.dravanor.fragment.search;

import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.RefreshLayout;

public final class UserSearchLoadListener implements RefreshLayout.LoadListener {

  public final UserSearchFragment fragment;

  public UserSearchLoadListener(UserSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onLoad() {
    fragment.onLoadMore();
  }

  @Override
  public void onPullUp(int distance) {
    LoadListenerUtil.setLoadDistance(this, distance);
  }

  @Override
  public void onPullUpEnable(boolean enable) {
    LoadListenerUtil.setLoadEnabled(this, enable);
  }
}
