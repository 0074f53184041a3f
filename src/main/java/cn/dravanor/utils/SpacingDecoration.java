/*
 * A RecyclerView decoration that adds horizontal gaps between items. Each item's offsets depend
 * only on its adapter position.
 */
package cn.dravanor.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The first item gets only right spacing and the others get both sides. With spacing 6 px,
 * items end up 12 px apart and the row ends with 6 px.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * @param outRect 出参， 决定每个item的偏移量
     * @param view    决定是给哪个view添加分割线
     * @param parent  RecyclerView
     * @param state   RecyclerView的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        // Position 0 keeps its left offset at 0, which RecyclerView resets before each call.
        if (position > 0) {
            outRect.left = spacing;
        }
        // Every item, including the last, gets right spacing, which produces the trailing gap.
        outRect.right = spacing;
    }
}
