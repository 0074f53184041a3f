/*
 * The contract BadgeManager uses to drive badge views. A view holds a position strategy, binds to
 * an anchor inside a container, updates from Badge data with offsets, refreshes its stroke colour,
 * and detaches.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bilibili.lib.badge.Badge;

public interface IBadgeView {

    void setStrategy(IPositionStrategy strategy);

    @Nullable
    IPositionStrategy getStrategy();
    void update(Badge badge, int dxOffset, int dyOffset);

    void updateStrokeColor();
    void detach();
    void bindAnchor(View anchor, ViewGroup container);

}
