/*
 * Called by PullLeftToRefreshLayout with true on touch down and false when the touch ends.
 */
package cn.dravanor.view.pullleft;

/**
 * Told whether a horizontal drag on the PullLeftToRefreshLayout is under way, so that the parents
 * can stop intercepting it.
 */
public interface OnScrollListener {
    void onScrollChange(boolean isAtLeft);
}
