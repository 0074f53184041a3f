package cn.dravanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载更多的布局：第一个子 View 是列表，头部和底部由 setHeaderView / setFooterView 设置。
 * 下拉超过头部高度松手时刷新，列表到底后上拉超过底部高度松手时加载更多。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private final FrameLayout headerContainer;
    private final FrameLayout footerContainer;
    private final int touchSlop;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private boolean pullEnabled = true;
    private boolean loadEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean lastPage;
    private float downY;
    private boolean dragging;
    // 列表的纵向偏移：正数为下拉，负数为上拉
    private int offset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        addView(headerContainer);
        addView(footerContainer);
    }

    public void setHeaderView(View view) {
        headerContainer.removeAllViews();
        headerContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View view) {
        footerContainer.removeAllViews();
        footerContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    public void setEnablepull(boolean enable) {
        pullEnabled = enable;
    }

    public void setEnableRefresh(boolean enable) {
        pullEnabled = enable;
    }

    public void setEnableLoad(boolean enable) {
        loadEnabled = enable;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveTo(refreshing ? headerContainer.getMeasuredHeight() : 0);
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
        moveTo(loadMore ? -footerContainer.getMeasuredHeight() : 0);
    }

    /**
     * 没有下一页了：上拉不再加载更多
     */
    public boolean isLastPage() {
        lastPage = true;
        if (loadingMore) {
            setLoadMore(false);
        }
        return lastPage;
    }

    /**
     * 还有下一页：上拉可以再加载更多；返回是否正在刷新
     */
    public boolean isRefresh() {
        lastPage = false;
        return refreshing;
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != footerContainer) {
                return child;
            }
        }
        return null;
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        View target = target();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
        footerContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View target = target();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop() + offset,
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + offset + target.getMeasuredHeight());
        }
        int headerHeight = headerContainer.getMeasuredHeight();
        headerContainer.layout(0, offset - headerHeight, width, offset);
        footerContainer.layout(0, height + offset, width, height + offset + footerContainer.getMeasuredHeight());
    }

    private boolean canPull() {
        View target = target();
        return pullEnabled && isEnabled() && !refreshing && !loadingMore && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPush() {
        View target = target();
        return loadEnabled && pushListener != null && !lastPage && !refreshing && !loadingMore
                && target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPull()) || (dy < -touchSlop && canPush())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && canPull()) {
                    int distance = (int) (dy / 2);
                    moveTo(distance);
                    if (pullListener != null) {
                        pullListener.onPullDistance(distance);
                        pullListener.onPullEnable(distance >= headerContainer.getMeasuredHeight());
                    }
                } else if (dy < 0 && canPush()) {
                    int distance = (int) (-dy / 2);
                    moveTo(-distance);
                    pushListener.onPushDistance(distance);
                    pushListener.onPushEnable(distance >= footerContainer.getMeasuredHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset > 0) {
                    if (offset >= headerContainer.getMeasuredHeight() && pullListener != null) {
                        setRefreshing(true);
                        pullListener.onRefresh();
                    } else {
                        moveTo(0);
                    }
                } else if (offset < 0) {
                    if (-offset >= footerContainer.getMeasuredHeight()) {
                        setLoadMore(true);
                        pushListener.onLoadMore();
                    } else {
                        moveTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
