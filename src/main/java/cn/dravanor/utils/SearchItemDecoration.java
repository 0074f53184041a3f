/*
 * Adds horizontal spacing around each RecyclerView item, giving the first item ten extra pixels on
 * its left.
 */
package cn.dravanor.utils;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * 搜索页面item修饰类
 */
public class SearchItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SearchItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Views without an adapter position get -1 (NO_POSITION) here, so they take the plain
        // spacing; with spacing 8 the first item gets left 18, others 8.
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.left = spacing + 10;
        } else {
            outRect.left = spacing;
        }
        outRect.right = spacing;
    }
}
