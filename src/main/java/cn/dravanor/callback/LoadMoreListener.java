/*
 * Adapts a MessageFragment to the RefreshLayout load listener: a load request calls the fragment's
 * onLoadMore, while pull-up distance and enable changes are passed to LoadListenerUtil along with
 * this listener.
 */
package cn.dravanor.callback;

import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.LoadListenerUtil;

public final class LoadMoreListener implements RefreshLayout.LoadListener {
    public final MessageFragment host;

    public LoadMoreListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void onLoad() {
        host.onLoadMore();
    }

    @Override
    public void onPullUp(int distance) {
        LoadListenerUtil.setLoadDistance(this, distance);
    }

    @Override
    public void onPullUpEnable(boolean forceEnable) {
        LoadListenerUtil.setLoadEnabled(this, forceEnable);
    }
}
