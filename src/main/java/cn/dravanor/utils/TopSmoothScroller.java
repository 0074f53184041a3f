/*
 * Smooth scroller that lines up the target item's start edge with the start of the RecyclerView on
 * both axes, instead of stopping once the item is merely visible.
 */
package cn.dravanor.utils;

import android.content.Context;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * RecyclerView 滚动到制定位置
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }

}
