/*
 * Connects a RefreshLayout pull-up load to the static UserCommunityFragment.triggerLoadMore for
 * the fragment given at construction. Pull distance and enable changes only go to LoadListenerUtil
 * with this listener.
 */
package cn.dravanor.fragment.user;

import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.RefreshLayout;

public final class UserCommunityLoadListener implements RefreshLayout.LoadListener {
    public final UserCommunityFragment fragment;

    public UserCommunityLoadListener(UserCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        UserCommunityFragment.triggerLoadMore(fragment);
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
