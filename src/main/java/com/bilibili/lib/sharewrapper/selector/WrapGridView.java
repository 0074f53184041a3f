/*
 * A grid view that measures tall enough to show all its rows at once, so its height wraps its
 * content inside a scrolling parent.
 */
package com.bilibili.lib.sharewrapper.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.annotation.Nullable;

/**
 * @warn can only be used in the ScrollView, as it's not support scroll.
 */
class WrapGridView extends GridView {


    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a huge size lets GridView report the full height of its rows. The shifted
        // value fits in the size bits of a measure spec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
