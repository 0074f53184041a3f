/*
 * Adapts a RefreshLayout load listener to AttentionFragment. A load event calls the fragment's
 * onLoadMore, while pull-up distance and enable changes are passed to LoadListenerUtil along with
 * this listener.
 */
package cn.dravanor.fragment.home;

import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.RefreshLayout;

public final class HomeLoadListener implements RefreshLayout.LoadListener {
    public final AttentionFragment target;

    public HomeLoadListener(AttentionFragment attentionFragment) {
        this.target = attentionFragment;
    }

    @Override
    public final void onLoad() {
        this.target.onLoadMore();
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
