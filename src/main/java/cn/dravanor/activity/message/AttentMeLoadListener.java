/*
 * Load-more listener for a RefreshLayout tied to an AttentMeActivity. A load event calls the
 * activity's onLoadMore. Pull-up distance and enable changes are passed to LoadListenerUtil
 * together with this listener.
 */
package cn.dravanor.activity.message;

import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.RefreshLayout;

public final class AttentMeLoadListener implements RefreshLayout.LoadListener {
    public final AttentMeActivity activity;

    public AttentMeLoadListener(AttentMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoad() {
        activity.onLoadMore();
    }

    @Override
    public void onPullUp(int distance) {
        LoadListenerUtil.setLoadDistance(this, distance);
    }

    @Override
    public void onPullUpEnable(boolean enabled) {
        LoadListenerUtil.setLoadEnabled(this, enabled);
    }
}
