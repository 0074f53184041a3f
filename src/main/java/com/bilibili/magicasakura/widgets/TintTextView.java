/*
 * An AppCompatTextView the skin system can repaint; the constructors only delegate, and tint() is
 * the single entry point after a skin change.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 支持换肤重新着色的 AppCompatTextView
 */
public class TintTextView extends AppCompatTextView implements Tintable {

    public TintTextView(Context context) {
        super(context);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void tint() {
        // Re-reads drawable state before invalidating, so the redraw picks up state-dependent tint
        // colors.
        refreshDrawableState();
        invalidate();
    }
}
