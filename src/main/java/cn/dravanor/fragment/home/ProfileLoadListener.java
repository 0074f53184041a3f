/*
 * Adapts a RefreshLayout load listener to PopularFragment. A load event calls the fragment's
 * loadMore, while pull-up distance and enable changes are passed to LoadListenerUtil along with
 * this listener.
 */
package cn.dravanor.fragment.home;

import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.RefreshLayout;

public final class ProfileLoadListener implements RefreshLayout.LoadListener {
    public final PopularFragment target;

    public ProfileLoadListener(PopularFragment popularFragment) {
        this.target = popularFragment;
    }

    @Override
    public final void onLoad() {
        this.target.loadMore();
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
