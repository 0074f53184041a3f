/*
 * A GridView that measures itself at the full height of its content, so an outer list can show
 * every row.
 */
package cn.dravanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 订阅引导里每组话题的网格：放在可展开列表的子项里，按内容高度全部展开，自己不滚动
 */
public class GridViewForCommunity extends GridView {

    public GridViewForCommunity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold lets GridView measure all rows; the
        // shift by 2 keeps the size out of the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
