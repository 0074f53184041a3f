/*
 * A TextView that hands text color, background and compound drawables to three helper objects, all
 * built on one tint manager taken from the context. The constructor lets each helper read the XML
 * attributes, records the text color and background ids the first two report, and reads optional
 * fitDarkMode, fitLightMode and specialMode flags. tint() calls the three helpers unless
 * setTintable(false) was called, first passing the recorded ids to the text and background helpers
 * when any flag is set. Overridden setters for text appearance, text color, background and
 * compound drawables forward to the helpers, and input connections come back wrapped.
 */
package com.bilibili.magicasakura.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.bilibili.magicasakura.R;

@SuppressLint("AppCompatCustomView")
public class DarkTintTextView extends TextView implements Tintable {

    /**
     * Protected unlike the other fields, so subclasses can read or change it directly; when false,
     * tint() returns at once.
     */
    protected boolean tintable = true;
    private boolean fitDarkMode = false;
    private boolean fitLightMode = false;
    private boolean specialMode = false;
    private int textColorResId;
    private int backgroundResId;
    private i textHelper;
    private a_2 backgroundHelper;
    private d_2 compoundHelper;

    public DarkTintTextView(Context context) {
        this(context, null);
    }

    public DarkTintTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle attribute as default style, so an instance without its
        // own style still picks up the theme's TextView style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DarkTintTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no helpers exist; the null checks below then fall back to the plain
        // TextView behaviour.
        if (isInEditMode()) {
            return;
        }
        com.bilibili.magicasakura.c.j tintManager = com.bilibili.magicasakura.c.j.a(getContext());

        textHelper = new i(this, tintManager);
        textHelper.a(attrs, defStyle);
        // This is the text color id seen at inflation. tint() hands it back when any mode flag is
        // set.
        textColorResId = textHelper.c();

        backgroundHelper = new a_2(this, tintManager);
        backgroundHelper.a(attrs, defStyle);

        compoundHelper = new d_2(this, tintManager);
        compoundHelper.a(attrs, defStyle);

        // Read only after all three helpers have parsed their attributes.
        backgroundResId = backgroundHelper.c();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DarkTintTextView, defStyle, 0);

        if (a.hasValue(R.styleable.DarkTintTextView_fitDarkMode)) {
            fitDarkMode = a.getBoolean(R.styleable.DarkTintTextView_fitDarkMode, false);
        }

        if (a.hasValue(R.styleable.DarkTintTextView_fitLightMode)) {
            fitLightMode = a.getBoolean(R.styleable.DarkTintTextView_fitLightMode, false);
        }

        if (a.hasValue(R.styleable.DarkTintTextView_specialMode)) {
            specialMode = a.getBoolean(R.styleable.DarkTintTextView_specialMode, false);
        }

        a.recycle();
    }

    /**
     * Re-applies the tint; in any fit mode the original resources are restored first.
     */
    @Override
    public void tint() {

        if (!tintable) {
            return;
        }

        if (textHelper != null) {

            // Any one of the three flags triggers the hand-back; with all three false only the
            // second call runs.
            if (fitDarkMode || fitLightMode || specialMode) {
                textHelper.b(textColorResId);
            }

            textHelper.b();
        }

        if (backgroundHelper != null) {
            if (fitDarkMode || fitLightMode || specialMode) {
                backgroundHelper.b(backgroundResId);
            }

            backgroundHelper.b();
        }

        // Compound drawables have no recorded id, so they get the same single call in every mode.
        if (compoundHelper != null) {
            compoundHelper.b();
        }

    }

    public boolean isFitDarkMode() {
        return fitDarkMode;
    }

    public boolean isFitLightMode() {
        return fitLightMode;
    }

    public boolean isSpecialMode() {
        return specialMode;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (getBackground() != null) {
            invalidateDrawable(getBackground());
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        // A null connection from the superclass is returned unchanged rather than wrapped.
        if (ic != null) {
            return new com.bilibili.magicasakura.c.l.a_2(ic, false);
        }

        return null;
    }

    @Override
    public void setBackgroundColor(int color) {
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

    @Override
    public void setBackgroundResource(int resId) {
        // With helpers present the id goes only to the background helper and
        // super.setBackgroundResource is not called here.
        if (backgroundHelper != null) {
            backgroundHelper.b(resId);
        } else {
            super.setBackgroundResource(resId);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        if (compoundHelper != null) {
            compoundHelper.c();
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // Same split as the background: resource ids go to the compound helper instead of the
        // superclass, which is used only in edit mode.
        if (compoundHelper != null) {
            compoundHelper.a(left, top, right, bottom);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        // Both setTextAppearance overloads pass the appearance id to the text helper after the
        // superclass has applied it; the int-only form exists from API 23 on, hence the TargetApi
        // mark.
        super.setTextAppearance(context, resid);

        if (textHelper != null) {
            textHelper.a(resid);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);

        if (textHelper != null) {
            textHelper.a(resId);
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);

        // Both color setters call the same helper method after the superclass applies the color,
        // whether it comes as a list or a single int.
        if (textHelper != null) {
            textHelper.d();
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);

        if (textHelper != null) {
            textHelper.d();
        }
    }

    public void setTintable(boolean tintable) {
        this.tintable = tintable;
    }
}
