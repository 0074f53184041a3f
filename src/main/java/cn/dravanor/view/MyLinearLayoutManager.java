/*
 * Forwards both LinearLayoutManager constructors and adds no behaviour; the one-argument form
 * keeps the parent's vertical, non-reversed layout.
 */
package cn.dravanor.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表的 LinearLayoutManager，默认纵向
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
