/*
 * Lays out the content view between a header container above it and a footer container below it,
 * and shifts all three by one shared offset. Touch handling turns a vertical drag past the touch
 * slop into that offset and reports distance and readiness to the listeners. On release it either
 * springs back or locks into the refreshing or loading state. The caller ends that state with
 * setRefreshing(false) or setLoadMore(false), which also resets the offset; until then no new drag
 * starts.
 */
package cn.dravanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载的容器：第一个子 View 是列表，头部和底部由 setHeaderView / setFooterView 给出。
 * 下拉超过头部高度松手后刷新，列表到底后上拉超过底部高度松手后加载更多。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    /** 手指移动的距离按这个比例换成下拉距离 */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Minimum finger travel in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * The header and footer containers are always children 0 and 1; the views given to
     * setHeaderView and setFooterView live inside them.
     */
    private final FrameLayout headerContainer;
    private final FrameLayout footerContainer;
    /**
     * The first child that is neither container, found once and then kept.
     */
    private View target;

    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;

    /**
     * While either flag is set, canPull and canPush refuse new drags.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pullEnabled = true;
    private boolean loadEnabled = true;

    /** 正数为下拉距离，负数为上拉距离 */
    private int offset;
    /**
     * Y of the last ACTION_DOWN. Every drag distance is measured from it, so the slop is included
     * in the offset.
     */
    private float downY;
    private boolean dragging;
    /**
     * True for an upward push-to-load drag, false for a pull-down.
     */
    private boolean draggingUp;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        // Added before any inflated children, which is why getTarget skips the containers rather
        // than taking index 0.
        addView(headerContainer);
        addView(footerContainer);
    }

    public void setHeaderView(View view) {
        headerContainer.removeAllViews();
        if (view != null) {
            headerContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View view) {
        footerContainer.removeAllViews();
        if (view != null) {
            footerContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    /** 是否可以下拉刷新 */
    public void setEnablepull(boolean enable) {
        pullEnabled = enable;
    }

    /**
     * Same effect as setEnablepull.
     */
    public void setEnableRefresh(boolean enable) {
        pullEnabled = enable;
    }

    public void setEnableLoad(boolean enable) {
        loadEnabled = enable;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Holds the header fully in view while refreshing, using its last measured height.
        setOffset(refreshing ? headerContainer.getMeasuredHeight() : 0);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
        // A negative offset moves the content up by the footer height so the footer stays in view.
        setOffset(loadMore ? -footerContainer.getMeasuredHeight() : 0);
    }

    public boolean isRefresh() {
        return refreshing;
    }

    /** 正在加载更多，或者已经不能上拉加载 */
    public boolean isLastPage() {
        return loadingMore || !loadEnabled;
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerContainer && child != footerContainer) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    private void setOffset(int offset) {
        this.offset = offset;
        // Positions are only applied in onLayout, so a new offset needs a layout pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The header and footer get the exact width and as much height as their content wants.
        headerContainer.measure(exactWidth, unbounded);
        footerContainer.measure(exactWidth, unbounded);
        View child = getTarget();
        if (child != null) {
            // 高度不固定时（wrap_content）列表按自己的内容量高，最多到父布局给的高度
            boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
            child.measure(exactWidth, exact ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec);
            if (!exact) {
                height = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View child = getTarget();
        if (child != null) {
            // The content is shifted by offset but keeps the layout's full height; for example,
            // offset 80 places it from 80 to height + 80.
            child.layout(0, offset, width, offset + height);
        }
        int headerHeight = headerContainer.getMeasuredHeight();
        // The header ends where the content starts, so at offset 0 it lies just above the top edge
        // and comes into view as the offset grows.
        headerContainer.layout(0, offset - headerHeight, width, offset);
        int footerHeight = footerContainer.getMeasuredHeight();
        // The footer starts where the content ends; a negative offset such as -60 raises it into
        // the bottom 60 pixels.
        footerContainer.layout(0, height + offset, width, height + offset + footerHeight);
    }

    private boolean canPull() {
        View child = getTarget();
        // Pull-down is allowed only while the content cannot scroll further up and neither refresh
        // nor load is running.
        return isEnabled() && pullEnabled && !refreshing && !loadingMore && child != null && !child.canScrollVertically(-1);
    }

    private boolean canPush() {
        View child = getTarget();
        // Push-up is allowed only when the content is at its bottom, a load listener is set and
        // neither state is running.
        return loadEnabled && pushLoadMoreListener != null && !refreshing && !loadingMore
                && child != null && !child.canScrollVertically(1);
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
                // Once a move passes the slop in an allowed direction, dragging stays true and the
                // rest of the gesture is taken from the child.
                if (dy > touchSlop && canPull()) {
                    dragging = true;
                    draggingUp = false;
                } else if (dy < -touchSlop && canPush()) {
                    dragging = true;
                    draggingUp = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming the down event when a drag is possible lets this layout receive the
                // moves even when no child took the touch.
                return canPull() || canPush();
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (!dragging) {
                    // Decides the direction here when the gesture did not pass through
                    // onInterceptTouchEvent as a drag.
                    dragging = dy > touchSlop && canPull() || dy < -touchSlop && canPush();
                    draggingUp = dy < 0;
                }
                if (dragging) {
                    // Half the finger travel, never below zero. A finger 200 pixels below downY
                    // gives distance 100, and one that moves back above downY gives 0.
                    int distance = (int) (Math.max(0f, draggingUp ? -dy : dy) * DRAG_RATE);
                    if (draggingUp) {
                        setOffset(-distance);
                        pushLoadMoreListener.onPushDistance(distance);
                        // Enable is true once the footer is fully shown, for example distance 100
                        // with a 60-pixel footer.
                        pushLoadMoreListener.onPushEnable(distance >= footerContainer.getMeasuredHeight());
                    } else {
                        setOffset(distance);
                        if (pullRefreshListener != null) {
                            pullRefreshListener.onPullDistance(distance);
                            pullRefreshListener.onPullEnable(distance >= headerContainer.getMeasuredHeight());
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (draggingUp) {
                        // Only a real ACTION_UP past the footer height starts loading; a cancel
                        // always springs back.
                        if (-offset >= footerContainer.getMeasuredHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                            setLoadMore(true);
                            pushLoadMoreListener.onLoadMore();
                        } else {
                            setOffset(0);
                        }
                    } else {
                        if (offset >= headerContainer.getMeasuredHeight() && pullRefreshListener != null
                                && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                            // Locks the offset at the header height before onRefresh is called, so
                            // the callback already sees isRefresh() return true.
                            setRefreshing(true);
                            pullRefreshListener.onRefresh();
                        } else {
                            setOffset(0);
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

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
}
