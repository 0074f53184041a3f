/*
 * Places a badge view inside a container over the top-right corner of an anchor view, with
 * optional caller offsets. bindAnchor moves the badge into the container while hidden and hooks
 * one layout listener onto both views. It then requests placement, which is posted to the anchor's
 * queue and computed from window positions. The result is written into the badge's margins before
 * the badge is shown. detach removes the badge and the listener; onDetachedFromWindow only unhooks
 * the listener.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.homepage.R;

import tv.danmaku.android.log.LogFacade;

public class TabPositionStrategy implements IPositionStrategy {

    private static final String TAG = "TabPositionStrategy";

    @Nullable
    private View mAnchorView;

    @Nullable
    private View mBadgeView;

    @Nullable
    private ViewGroup mContainer;

    @ColorInt
    private int mStrokeColor;

    /**
     * Only real bound changes trigger placement, and it always passes zero offsets, so any caller
     * offsets give way to the default placement.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        if (oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom) {
            resetPosition(0, 0);
        }
    };

    @Override
    public void bindAnchor(@NonNull View anchor, @NonNull View badge, @NonNull ViewGroup container) {
        if (anchor == null) {
            throw new IllegalStateException("the anchor view must be NoNull");
        }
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
            // Hidden until the posted placement has set its margins.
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
        // Zero until setStrokeColor is called.
        return mStrokeColor;
    }

    /**
     * Leaves the badge in the container and keeps the fields, unlike detach.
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
    public void resetPosition(final int offsetX, final int offsetY) {
        if (mAnchorView == null) {
            return;
        }

        // Deferred so window locations and widths reflect the finished layout; the fields are
        // rechecked because detach may run before the task.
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
            int tempOffsetX = offsetX;
            int tempOffsetY = offsetY;
            // Only nonzero offsets are nudged per badge type, so zero still selects default
            // placement below: at density 2 a number badge's offsetY of 30 becomes 26, while a
            // mole badge's offsetY of 30 becomes 32 and its offsetX of 10 becomes 6.
            if (mBadgeView instanceof NumberBadgeView) {
                if (tempOffsetY != 0) {
                    tempOffsetY -= (int) (2 * mBadgeView.getResources().getDisplayMetrics().density);
                }
            } else if (mBadgeView instanceof MoleBadgeView) {
                if (tempOffsetY != 0) {
                    tempOffsetY += (int) (1 * mBadgeView.getResources().getDisplayMetrics().density);
                }
                if (tempOffsetX != 0) {
                    tempOffsetX -= (int) (2 * mBadgeView.getResources().getDisplayMetrics().density);
                }
            }

            // Anchor's right edge in container coordinates, minus 6 dp and the offset: anchor x
            // 100, width 40, container x 20, density 2 and offset 0 give 100 - 20 + 40 - 12 = 108;
            // offset 6 gives 102.
            int left = tabLocation[0] - containerLocation[0] + mAnchorView.getWidth() - margin - tempOffsetX;
            // A zero offset means 6 dp above the anchor's top with a 5 px floor; any other value
            // becomes the top margin as is, with no floor.
            int top = tempOffsetY == 0 ? Math.max(tabLocation[1] - containerLocation[1] - margin, 5)
                    : tempOffsetY;

            // Works only if the container turned the plain params from bindAnchor into
            // margin-aware ones when adding the badge.
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) mBadgeView.getLayoutParams());
            // Negative values are clamped to the container's left edge.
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
