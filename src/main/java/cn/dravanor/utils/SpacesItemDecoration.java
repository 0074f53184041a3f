/*
 * Puts spacing below each RecyclerView item and also above the first, so a vertical list has equal
 * gaps between items and at both ends.
 */
package cn.dravanor.utils;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * item修饰类
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = spacing;

        // Only position 0 gets a top offset, since the others already sit below a bottom offset.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
