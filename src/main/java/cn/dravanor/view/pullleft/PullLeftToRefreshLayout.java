/*
 * A FrameLayout holding a horizontally scrolling child and a hint TextView pinned to its right
 * edge. Touch interception hands a leftward drag to onTouchEvent once the child cannot scroll
 * further right. onTouchEvent then slides the child left by half the finger travel, capped at
 * maxPull, and shows the hint. On release the child animates back, and onRefresh fires if the pull
 * reached threshold.
 */
package cn.dravanor.view.pullleft;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 横向列表的左滑查看更多：列表滑到最右端后继续左拉，露出提示文字，拉过阈值松手时回调 onRefresh。
 */
public class PullLeftToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final String HINT_PULL = "左滑查看更多";
    private static final String HINT_RELEASE = "释放查看更多";

    private final TextView hintView;
    private final int maxPull;
    private final int threshold;
    private OnRefreshListener refreshListener;
    private OnScrollListener scrollListener;
    private float downX;
    private float lastX;
    private float pulled;

    public PullLeftToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullLeftToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes in dp turned into pixels; at density 2, maxPull is 160 and threshold is 120.
        maxPull = (int) (80 * density);
        threshold = (int) (60 * density);
        hintView = new TextView(context);
        hintView.setText(HINT_PULL);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // One em wide, so the hint wraps into a narrow vertical column.
        hintView.setEms(1);
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(GONE);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    private View getTarget() {
        // Returns the first child that is not the hint, or null when only the hint is present.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != hintView) return getChildAt(i);
        }
        return null;
    }

    private void notifyScroll(boolean dragging) {
        if (scrollListener != null) scrollListener.onScrollChange(dragging);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Tells the listener a touch has begun on every down, even before any drag
                // direction is known.
                notifyScroll(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag to the left once the list can scroll no further right is taken over here.
                if (target != null && ev.getX() < downX && !target.canScrollHorizontally(1)) {
                    // The pull is counted from this point, not from downX.
                    lastX = ev.getX();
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
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half of the leftward movement since the last event, clamped to 0..maxPull. For
                // example, 40 pixels left adds 20, and moving right shrinks the pull again.
                pulled = Math.max(0, Math.min(maxPull, pulled + (lastX - ev.getX()) / 2));
                lastX = ev.getX();
                // A negative translation slides the child left to uncover the hint.
                if (target != null) target.setTranslationX(-pulled);
                hintView.setVisibility(pulled > 0 ? VISIBLE : GONE);
                hintView.setText(pulled >= threshold ? HINT_RELEASE : HINT_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before pulled is reset, so the release decides on the final pull.
                boolean open = pulled >= threshold;
                pulled = 0;
                // Springs back over 200 ms instead of jumping.
                if (target != null) target.animate().translationX(0).setDuration(200).start();
                hintView.setVisibility(GONE);
                notifyScroll(false);
                if (open && refreshListener != null) refreshListener.onRefresh();
                return true;
        }
        // Returns true for every event, including a down that no child took.
        return true;
    }
}
