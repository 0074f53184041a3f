package cn.dravanor.view.pullleft;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a horizontal list. Dragging the list to the left past its last item pulls it aside, and
 * letting go after more than 60 dp calls the refresh listener.
 */
public class PullLeftToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;
    private OnScrollListener scrollListener;
    private float downX;
    private boolean pulling;

    public PullLeftToRefreshLayout(Context context) {
        super(context);
    }

    public PullLeftToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                pulling = false;
                notifyScroll(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a leftward drag on a list that is already at its end is taken over.
                if (child != null && ev.getX() < downX && !child.canScrollHorizontally(1)) {
                    pulling = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyScroll(false);
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || !pulling) {
            return super.onTouchEvent(ev);
        }
        float distance = Math.max(0, downX - ev.getX());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                child.setTranslationX(-distance / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                child.setTranslationX(0);
                pulling = false;
                notifyScroll(false);
                if (ev.getAction() == MotionEvent.ACTION_UP && refreshListener != null
                        && distance > 60 * getResources().getDisplayMetrics().density) {
                    refreshListener.onRefresh();
                }
                break;
        }
        return true;
    }

    private void notifyScroll(boolean isAtLeft) {
        if (scrollListener != null) {
            scrollListener.onScrollChange(isAtLeft);
        }
    }
}
