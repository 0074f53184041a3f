/*
 * Connects the refresh layout's pull-up callbacks to SearchThemeFragment. A finished pull-up calls
 * the fragment's onLoadMore, while the pull distance and enable changes go to LoadListenerUtil.
 */
package cn.dravanor.fragment.search;

import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.RefreshLayout;

/**
 * 主题搜索上拉加载回调，把加载事件转交给 Fragment。
 */
public final class LoadMoreListener implements RefreshLayout.LoadListener {

    public final SearchThemeFragment fragment;

    public LoadMoreListener(SearchThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUp(int distance) {
        LoadListenerUtil.setLoadDistance(this, distance);
    }

    @Override
    public void onPullUpEnable(boolean enable) {
        LoadListenerUtil.setLoadEnabled(this, enable);
    }

    @Override
    public final void onLoad() {
        // onLoadMore either requests the next page or stops the load-more state once the last page
        // is passed.
        this.fragment.onLoadMore();

    }
}
