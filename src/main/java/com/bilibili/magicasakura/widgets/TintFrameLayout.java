/*
 * A FrameLayout that the skin system can repaint: its constructors pass straight to the parent,
 * and tint() is the one hook called after a skin change.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * 支持换肤重新着色的 FrameLayout
 */
public class TintFrameLayout extends FrameLayout implements Tintable {

    public TintFrameLayout(Context context) {
        super(context);
    }

    public TintFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void tint() {
        // Drawable state is refreshed first so state-based tints resolve again, then invalidate
        // redraws with them.
        refreshDrawableState();
        invalidate();
    }
}
