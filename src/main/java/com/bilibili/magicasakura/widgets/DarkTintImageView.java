/*
 * An ImageView that hands its background and image to two helper objects sharing one tint manager
 * taken from the context. The constructor lets each helper read the XML attributes, records the
 * resource id each one reports, and reads an optional fitDarkMode flag. tint(), from Tintable,
 * calls both helpers unless setTintable(false) was called, first passing the recorded ids back
 * when fitDarkMode is set. The background and image setters forward to the helpers so they follow
 * changes made through the view.
 */
package com.bilibili.magicasakura.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bilibili.magicasakura.R;

@SuppressLint("AppCompatCustomView")
public class DarkTintImageView extends ImageView implements Tintable {

    private int backgroundResId;
    private int imageResId;
    private a_2 backgroundHelper;
    private f_2 imageHelper;
    /**
     * When setTintable(false) is called, tint() does nothing.
     */
    private boolean tintable = true;
    private boolean fitDarkMode;

    public DarkTintImageView(Context context) {
        this(context, null);
    }

    public DarkTintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DarkTintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor no helpers are created; the null checks below then skip every
        // helper call and plain ImageView behaviour remains.
        if (isInEditMode()) {
            return;
        }

        com.bilibili.magicasakura.c.j tintManager = com.bilibili.magicasakura.c.j.a(context);
        backgroundHelper = new a_2(this, tintManager);
        backgroundHelper.a(attrs, defStyleAttr);
        // These ids are captured right after the attributes are parsed, and tint() passes them back
        // to the helpers when fitDarkMode is set.
        backgroundResId = backgroundHelper.d();

        imageHelper = new f_2(this, tintManager);
        imageHelper.a(attrs, defStyleAttr);
        imageResId = imageHelper.c();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DarkTintImageView, defStyleAttr, 0);

        // fitDarkMode stays false unless the attribute is present; the TypedArray is recycled once
        // read.
        if (a.hasValue(R.styleable.DarkTintImageView_fitDarkMode)) {
            fitDarkMode = a.getBoolean(R.styleable.DarkTintImageView_fitDarkMode, false);
        }

        a.recycle();
    }

    /**
     * Re-applies the tint; in dark-fit mode the original resources are restored first.
     */
    @Override
    public void tint() {

        // A disabled view makes no helper calls at all, not even the id hand-back.
        if (!tintable) {
            return;
        }

        if (backgroundHelper != null) {
            if (fitDarkMode) {
                backgroundHelper.a(backgroundResId, null);
            }
            backgroundHelper.b();
        }

        if (imageHelper != null) {
            if (fitDarkMode) {
                imageHelper.a(imageResId, null);
            }
            imageHelper.b();
        }

    }

    public boolean isFitDarkMode() {
        return fitDarkMode;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Invalidating the background lets it redraw for the new drawable state; views without a
        // background skip this.
        if (getBackground() != null) {
            invalidateDrawable(getBackground());
        }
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

    /**
     * Overload taking a resource id rather than a ColorStateList; it does nothing when the helpers
     * were never created.
     */
    public void setBackgroundTintList(int resId) {
        if (backgroundHelper != null) {
            backgroundHelper.a(resId, null);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // The helper is notified only after the superclass has stored the new drawable.
        if (imageHelper != null) {
            imageHelper.d();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // With helpers present the id goes only to the image helper and super.setImageResource is
        // not called here; in edit mode the plain ImageView path runs.
        if (imageHelper != null) {
            imageHelper.a(resId);
        } else {
            super.setImageResource(resId);
        }
    }

    public void setImageTintList(int resId) {
        if (imageHelper != null) {
            imageHelper.a(resId, null);
        }
    }

    public void setTintable(boolean tintable) {
        this.tintable = tintable;
    }

}
