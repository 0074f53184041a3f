/*
 * A plain View the skin system can repaint; the constructors only delegate, and tint() is its
 * skin-change hook.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

/**
 * 支持换肤重新着色的 View
 */
public class TintView extends View implements Tintable {

    public TintView(Context context) {
        super(context);
    }

    public TintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void tint() {
        // Refreshing the drawable state first lets the background's state colors update before the
        // redraw.
        refreshDrawableState();
        invalidate();
    }
}
