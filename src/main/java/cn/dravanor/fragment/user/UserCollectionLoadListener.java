/*
 * Connects a RefreshLayout pull-up load to UserCollectionFragment.loadMore. Pull distance and
 * enable changes only go to LoadListenerUtil with this listener, so paging decisions stay in the
 * fragment.
 */
package cn.dravanor.fragment.user;

import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.RefreshLayout;

public final class UserCollectionLoadListener implements RefreshLayout.LoadListener {
    public final UserCollectionFragment fragment;

    public UserCollectionLoadListener(UserCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        fragment.loadMore();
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
