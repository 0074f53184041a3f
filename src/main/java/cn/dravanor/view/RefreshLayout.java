/*
 * Adapts the parent's three-method listeners to RefreshListener and LoadListener, whose default
 * methods let callers implement only onRefresh or onLoad. Each setter wraps the given listener in
 * an anonymous parent listener that forwards every call. The PushLoadMoreListener setter adapts
 * once more, through LoadListener.
 */
package cn.dravanor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SuperSwipeRefreshLayout under the name and listener shapes that the newer screens use.
 */
public class RefreshLayout extends SuperSwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullRefreshListener(final RefreshListener listener) {
        // A null listener is passed on as null so the parent drops its listener; distance and
        // enable calls map to onPullDown and onPullDownEnable.
        super.setOnPullRefreshListener(listener == null ? null : new OnPullRefreshListener() {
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

    public void setOnPushLoadMoreListener(final LoadListener listener) {
        // Passing null also stops push-to-load in the parent, since its drag check needs a load
        // listener.
        super.setOnPushLoadMoreListener(listener == null ? null : new OnPushLoadMoreListener() {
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

    public void setOnPushLoadMoreListener(final PushLoadMoreListener listener) {
        // The cast gives the method reference its target type and picks the LoadListener overload;
        // the distance and enable calls then fall to LoadListener's defaults.
        setOnPushLoadMoreListener(listener == null ? null : (LoadListener) listener::onLoadMore);
    }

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
}
