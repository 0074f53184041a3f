/*
 * A SwitchCompat the skin system can repaint; the constructors only delegate, and tint() is the
 * single entry point after a skin change.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 支持换肤重新着色的 SwitchCompat
 */
public class TintSwitchCompat extends SwitchCompat implements Tintable {

    public TintSwitchCompat(Context context) {
        super(context);
    }

    public TintSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void tint() {
        // Re-reads drawable state before invalidating, so thumb and track redraw with
        // state-dependent colors.
        refreshDrawableState();
        invalidate();
    }
}
