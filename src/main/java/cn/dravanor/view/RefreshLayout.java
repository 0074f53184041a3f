package cn.dravanor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的布局（SuperSwipeRefreshLayout 的新名字，监听接口带默认实现）
 */
public class RefreshLayout extends SuperSwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh();

        default void onPullDown(int distance) {
            RefreshListenerUtil.setRefreshDistance(this, distance);
        }

        default void onPullDownEnable(boolean enable) {
            RefreshListenerUtil.setRefreshEnabled(this, enable);
        }
    }

    public interface LoadListener {
        void onLoad();

        default void onPullUp(int distance) {
            LoadListenerUtil.setLoadDistance(this, distance);
        }

        default void onPullUpEnable(boolean enable) {
            LoadListenerUtil.setLoadEnabled(this, enable);
        }
    }

    public interface PushLoadMoreListener {
        void onLoadMore();
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullRefreshListener(RefreshListener listener) {
        setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onPullDistance(int distance) {
                listener.onPullDown(distance);
            }

            @Override
            public void onPullEnable(boolean enable) {
                listener.onPullDownEnable(enable);
            }
        });
    }

    public void setOnPushLoadMoreListener(LoadListener listener) {
        setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onLoad();
            }

            @Override
            public void onPushDistance(int distance) {
                listener.onPullUp(distance);
            }

            @Override
            public void onPushEnable(boolean enable) {
                listener.onPullUpEnable(enable);
            }
        });
    }

    public void setOnPushLoadMoreListener(PushLoadMoreListener listener) {
        setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
    }
}
