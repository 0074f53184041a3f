/*
 * RelativeLayout that reports height changes to one optional listener. It passes the old and new
 * height after the normal size handling; width values reach onSizeChanged but are not forwarded.
 */
package com.bilibili.teenagersmode.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {

    OnSizeChangedListener onSizeChangedListener;

    public ResizeRelativeLayout(Context context) {
        this(context, null);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (onSizeChangedListener != null) {
            // Only heights are forwarded. On the first layout the old height is 0, giving a call
            // such as (0, 1200).
            onSizeChangedListener.onSizeChanged(oldh, h);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int oldH,int newH);
    }

}
