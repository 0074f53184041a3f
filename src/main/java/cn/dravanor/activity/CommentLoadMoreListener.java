/*
 * Shared pull-up listener for the comment list. A load request calls the static
 * ShowCommentInfoActivity.loadMore, so the listener needs no activity reference. Pull distance and
 * enablement go to LoadListenerUtil.
 */
package cn.dravanor.activity;

import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.RefreshLayout;

public final class CommentLoadMoreListener implements RefreshLayout.LoadListener {
    /**
     * The only instance, since the constructor is private.
     */
    public static final CommentLoadMoreListener INSTANCE = new CommentLoadMoreListener();

    private CommentLoadMoreListener() {
    }


    @Override
    public final void onLoad() {
        ShowCommentInfoActivity.loadMore();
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
