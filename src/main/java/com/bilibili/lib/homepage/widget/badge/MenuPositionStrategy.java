/*
 * Places a badge at the top-right corner of a menu anchor inside a container. bindAnchor removes
 * the badge from any old parent and adds it, invisible, to the container. It registers one layout
 * listener on both the anchor and the container. Any real bounds change, and any explicit
 * resetPosition, posts a recalculation that sets the badge's margins and makes it visible. detach
 * removes the view and the listeners.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.homepage.R;

import tv.danmaku.android.log.LogFacade;

/**
 * 菜单定位角标策略.
 */
public class MenuPositionStrategy implements IPositionStrategy {
    private static final String TAG = "MenuPositionStrategy";

    /**
     * One listener instance is registered on both the anchor and the container, so a single remove
     * call on each side clears it.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    };

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout passes that leave the bounds unchanged are ignored, which avoids a feedback loop
        // from the badge's own requestLayout.
        if (oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom) {
            resetPosition(0, 0);
        }
    }

    @Nullable
    private ViewGroup mContainer;
    @Nullable
    private View mAnchorView;
    @Nullable
    private View mBadgeView;
    @ColorInt
    private int mStrokeColor;

    @Override
    public void bindAnchor(@NonNull View anchor, @NonNull View badgeView, @NonNull ViewGroup container) {
        if (anchor == null) {
            throw new IllegalStateException("the anchor view must be NoNull");
        }
        // 如果已添加, 先移除
        final ViewParent parent = badgeView.getParent();
        if (parent != null) {
            final ViewGroup parentVG = (ViewGroup) parent;
            parentVG.removeView(badgeView);
        }
        // 设置参数.
        mAnchorView = anchor;
        mBadgeView = badgeView;
        mContainer = container;
        // 监听变化.
        mAnchorView.addOnLayoutChangeListener(mLayoutChangeListener);
        mContainer.addOnLayoutChangeListener(mLayoutChangeListener);

        // 策略初始化.
        if (mAnchorView != null) {
            mBadgeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // It stays invisible until the first posted reset has measured and placed it, so it
            // never flashes at (0,0).
            mBadgeView.setVisibility(View.INVISIBLE);
            mBadgeView.setId(R.id.bili_badge_view);
            // 添加.
            container.addView(mBadgeView);
            // 设置位置
            resetPosition(0, 0);
        }
    }

    @Override
    public void detach() {
        if (mBadgeView != null) {
            // 移除绑定的布局.
            final ViewParent parent = mBadgeView.getParent();
            if (parent != null) {
                final ViewGroup parentVG = (ViewGroup) parent;
                parentVG.removeView(mBadgeView);
                LogFacade.debug(TAG, "remove success");
            }
            // Clearing the badge makes any reset already posted return early.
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
        // A colour of 0 means none was set and falls back to white, so this never returns 0.
        return mStrokeColor == 0 ? Color.WHITE : mStrokeColor;
    }

    /**
     * Unlike detach, this keeps the badge view in place and only drops the listeners.
     */
    public void onDetachedFromWindow() {
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        if (mContainer != null) {
            mContainer.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
    }

    @Override
    public void resetPosition(int dxOffset, int dyOffset) {
        if (mAnchorView != null) {
            // Posting to the anchor defers the math until after layout, when locations and
            // measured sizes are valid.
            mAnchorView.post(() -> {
                if (mBadgeView == null || mAnchorView == null || mContainer == null) {
                    return;
                }
                if (!(mBadgeView.getParent() instanceof ViewGroup)) {
                    LogFacade.debug(TAG, "resetPosition: has no parent");
                    return;
                }

                final int[] anchorLoc = new int[2];
                final int[] containerLoc = new int[2];

                // The badge pokes out 6 dp past the anchor's right and top edges.
                final int offset = (int) (6 * mBadgeView.getResources().getDisplayMetrics().density);
                mAnchorView.getLocationInWindow(anchorLoc);
                mContainer.getLocationInWindow(containerLoc);

                // Example: anchor at window (300,100), container at (0,80), anchor width 60,
                // density 2 (offset 12), badge width 16. Then left = 300−0+60+12−16 = 356 and top
                // = 100−80−12 = 8.
                int left = anchorLoc[0] - containerLoc[0] + mAnchorView.getWidth() + offset - mBadgeView.getMeasuredWidth();
                int top = anchorLoc[1] - containerLoc[1] - offset;

                // The top is held at least 5 px below the container edge, and left is clamped at 0
                // below, so the badge is not pushed past the container's top or left edge.
                top = Math.max(top, 5);

                // This cast relies on the container having swapped the plain WRAP_CONTENT params
                // for margin-capable ones during addView; otherwise it throws ClassCastException.
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBadgeView.getLayoutParams();
                layoutParams.leftMargin = Math.max(left, 0);
                layoutParams.topMargin = top;
                mBadgeView.requestLayout();
                mBadgeView.setVisibility(View.VISIBLE);

                LogFacade.debugFormat(TAG, "resetPosition: left(%s), top(%s), width(%s), height(%s)", left, top, mBadgeView.getMeasuredWidth(), mBadgeView.getMeasuredHeight());
            });
        }
    }

    @Override
    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

}
