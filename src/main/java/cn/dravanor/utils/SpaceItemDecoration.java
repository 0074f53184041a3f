/*
 * RecyclerView decoration that puts spacing pixels below every item and also above the item at
 * position 0, giving equal gaps at the top and between items.
 */
package cn.dravanor.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.bottom = spacing;
        int position = parent.getChildPosition(view);
        if (position == 0) {
            outRect.top = spacing;
        }
    }

}
