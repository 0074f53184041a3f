/*
 * Gives each RecyclerView item the same left and right offset, leaving top and bottom untouched.
 */
package cn.dravanor.utils;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * item修饰类
 */
public class ChildFourmItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ChildFourmItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In a horizontal list two neighbours each add spacing, so the gap between them is twice
        // spacing.
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
