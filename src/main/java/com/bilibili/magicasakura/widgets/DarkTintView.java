/*
 * A plain View that hands its background to one helper built on the tint manager taken from the
 * context. The constructor lets the helper read the XML attributes, records the background
 * resource id it reports, and reads optional fitDarkMode and fitLightMode flags. tint() calls the
 * helper unless setTintable(false) was called, first passing the recorded id back if either flag
 * is set. The background color and drawable setters forward to the helper so it follows later
 * changes.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bilibili.magicasakura.R;

public class DarkTintView extends View implements Tintable {

    /**
     * When setTintable(false) is called, tint() does nothing.
     */
    private boolean tintable = true;
    private int backgroundResId;
    private a_2 backgroundHelper;
    private boolean fitDarkMode = false;
    private boolean fitLightMode = false;

    public DarkTintView(Context context) {
        this(context, null);
    }

    public DarkTintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DarkTintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the helper stays null, so tint() and the setters skip it and plain
        // View behaviour remains.
        if (isInEditMode()) {
            return;
        }

        com.bilibili.magicasakura.c.j tintManager = com.bilibili.magicasakura.c.j.a(context);
        backgroundHelper = new a_2(this, tintManager);
        backgroundHelper.a(attrs, defStyle);
        // This is the background id seen at inflation. tint() hands it back when either mode flag is
        // set.
        backgroundResId = backgroundHelper.c();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DarkTintView, defStyle, 0);

        // Each flag stays false unless its attribute is present.
        if (a.hasValue(R.styleable.DarkTintView_fitDarkMode)) {
            fitDarkMode = a.getBoolean(R.styleable.DarkTintView_fitDarkMode, false);
        }

        if (a.hasValue(R.styleable.DarkTintView_fitLightMode)) {
            fitLightMode = a.getBoolean(R.styleable.DarkTintView_fitLightMode, false);
        }

        a.recycle();
    }

    /**
     * Re-applies the tint; in any fit mode the original background is restored first.
     */
    @Override
    public void tint() {

        if (!tintable) {
            return;
        }

        if (backgroundHelper != null) {
            // Either flag triggers the hand-back; with both false only the second call runs.
            if (fitDarkMode || fitLightMode) {
                backgroundHelper.b(backgroundResId);
            }

            backgroundHelper.b();
        }
    }

    public boolean isFitDarkMode() {
        return fitDarkMode;
    }

    public boolean isFitLightMode() {
        return fitLightMode;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The superclass applies the color first, and the helper is told afterwards, only when it
        // exists.
        super.setBackgroundColor(color);

        if (backgroundHelper != null) {
            backgroundHelper.a(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);

        if (backgroundHelper != null) {
            backgroundHelper.a(background);
        }
    }

    public void setTintable(boolean tintable) {
        this.tintable = tintable;
    }

}
