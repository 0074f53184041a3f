/*
 * Places a badge view inside a container so it hangs off the right edge of an anchor view, a
 * little above the anchor's top. bindAnchor moves the badge into the container while hidden, hooks
 * one shared layout listener onto both the anchor and the container, and asks for a first
 * placement. Each placement is posted to the anchor's message queue and reads both views' window
 * positions. It writes them into the badge's margins and only then shows the badge.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.ColorInt;

import com.bilibili.lib.homepage.R;

import tv.danmaku.android.log.LogFacade;

public class SecondaryTabPositionStrategy implements IPositionStrategy {

    private static final String TAG = "TabPositionStrategy";

    private View mAnchorView;

    private View mBadgeView;

    private ViewGroup mContainer;

    @ColorInt
    private int mStrokeColor;

    /**
     * Shared by the anchor and the container; it fires on every layout pass, so placement is
     * redone only when the reporting view actually moved or resized.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        if (oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom) {
            resetPosition(0, 0);
        }
    };

    @Override
    public void bindAnchor(View anchor, View badge, ViewGroup container) {
        if (anchor == null) {
            throw new IllegalStateException("the anchor view must be NoNull");
        }
        // A view can have only one parent, so the badge is taken out of any previous one before
        // the addView below.
        ViewParent parent = badge.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(badge);
        }
        mAnchorView = anchor;
        mBadgeView = badge;
        mContainer = container;
        mAnchorView.addOnLayoutChangeListener(mLayoutChangeListener);
        mContainer.addOnLayoutChangeListener(mLayoutChangeListener);
        if (mAnchorView != null) {
            mBadgeView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // Kept invisible until the posted placement has set its margins, so it does not flash
            // at the container's top-left corner first.
            mBadgeView.setVisibility(View.INVISIBLE);
            mBadgeView.setId(R.id.bili_badge_view);
            container.addView(mBadgeView);
            resetPosition(0, 0);
        }
    }

    @Override
    public void detach() {
        if (mBadgeView != null) {
            ViewParent parent = mBadgeView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mBadgeView);
                LogFacade.debug(TAG, "remove success");
            }
            mBadgeView = null;
        }
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        if (mContainer != null) {
            mContainer.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
    }

    @Override
    public int getStrokeColor() {
        // Zero, which is both the unset value and fully transparent, is reported as white.
        return mStrokeColor == 0 ? Color.WHITE : mStrokeColor;
    }

    /**
     * Unlike detach, this leaves the badge in the container and keeps every field set.
     */
    @Override
    public void onDetachedFromWindow() {
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        if (mContainer != null) {
            mContainer.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
    }

    @Override
    public void resetPosition(final int offsetX, final int topMargin) {
        if (mAnchorView == null) {
            return;
        }

        // Posting runs the work after the current layout pass, when window locations and widths
        // are settled; the fields are checked again inside because detach may run before the task
        // does.
        mAnchorView.post(() -> {
            if (mBadgeView == null || mAnchorView == null || mContainer == null) {
                return;
            }
            if (!(mBadgeView.getParent() instanceof ViewGroup)) {
                LogFacade.debug(TAG, "resetPosition: has no parent");
                return;
            }
            int[] tabLocation = new int[2];
            int[] containerLocation = new int[2];
            float density = mBadgeView.getResources().getDisplayMetrics().density;
            int margin = (int) (6 * density);
            mAnchorView.getLocationInWindow(tabLocation);
            mContainer.getLocationInWindow(containerLocation);

            // Anchor's right edge in container coordinates: anchor at window x 100 with width 40
            // and container at x 20 give 100 - 20 + 40 = 120.
            int left = tabLocation[0] - containerLocation[0] + mAnchorView.getWidth();
            // Six dp above the anchor's top, never under 5 px: anchor y 50, container y 30 and
            // density 3 (margin 18) give 2, raised to 5.
            int top = Math.max(tabLocation[1] - containerLocation[1] - margin, 5);

            // The cast holds only if the container replaced the plain params set in bindAnchor
            // with margin-aware ones when the badge was added.
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) mBadgeView.getLayoutParams());
            layoutParams.leftMargin = Math.max(left, 0);
            layoutParams.topMargin = top;
            LogFacade.debugFormat(TAG, "resetPosition: left(%s), top(%s), width(%s), height(%s)", left, top, mBadgeView.getMeasuredWidth(), mBadgeView
                    .getMeasuredHeight());
            mBadgeView.requestLayout();
            mBadgeView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void setStrokeColor(@ColorInt int color) {
        mStrokeColor = color;
    }
}
