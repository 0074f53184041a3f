/*
 * A placement contract that badge views delegate to. An implementation adds the badge to a
 * container, keeps it placed relative to an anchor, holds a stroke colour, and releases listeners
 * or views on detach.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * BadgeView 定位策略.
 */
public interface IPositionStrategy {
    /**
     * 绑定锚点.
     */
    void bindAnchor(@NonNull View anchor, @NonNull View badgeView, @NonNull ViewGroup container);

    /**
     * 目标移除.
     */
    void detach();

    /**
     * MenuPositionStrategy ignores both offsets; only the anchor and container geometry decide its
     * position.
     */
    void resetPosition(int offsetX, int offsetY);

    @ColorInt
    int getStrokeColor();

    void setStrokeColor(@ColorInt int color);

    void onDetachedFromWindow();

}
