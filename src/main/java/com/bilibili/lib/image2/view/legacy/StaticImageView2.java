/*
 * Extends the base view's attribute pass: applyAttributes runs the base first, then reads the
 * StaticImageView styleable into three protected fields. Width and height keep their previous
 * values when their attribute is absent, while thumbRatio falls back to 0.
 */
package com.bilibili.lib.image2.view.legacy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;

import com.bilibili.lib.image.R;
import com.bilibili.lib.image2.view.BiliImageView;

/**
 * BiliImageView that keeps the thumbnail size of the old StaticImageView (thumbWidth, thumbHeight,
 * thumbRatio), so requests into it ask for a thumbnail of that size.
 */
public class StaticImageView2 extends BiliImageView {

    // No initializers: applyAttributes runs from the super constructor, before they would.
    protected float mThumbWidth;
    protected float mThumbHeight;
    protected int mThumbRatio;

    public StaticImageView2(Context context) {
        super(context);
    }

    public StaticImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * maxThumbWidth and maxThumbHeight cap the thumb size only when they are positive.
     */
    @CallSuper
    @Override
    public void applyAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        super.applyAttributes(attrs, defStyle, defStyleRes);
        // Without xml attributes the fields keep their current values, which are zero on a new
        // view.
        if (attrs == null) return;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StaticImageView, defStyle, defStyleRes);
        mThumbWidth = a.getDimension(R.styleable.StaticImageView_thumbWidth, mThumbWidth);
        mThumbHeight = a.getDimension(R.styleable.StaticImageView_thumbHeight, mThumbHeight);
        mThumbRatio = a.getInteger(R.styleable.StaticImageView_thumbRatio, 0);
        float maxWidth = a.getDimension(R.styleable.StaticImageView_maxThumbWidth, 0F);
        float maxHeight = a.getDimension(R.styleable.StaticImageView_maxThumbHeight, 0F);
        // Caps apply after reading: thumbWidth 300 with maxThumbWidth 200 becomes 200, while a max
        // of 0, the default, leaves 300.
        if (maxWidth > 0 && mThumbWidth > maxWidth) {
            mThumbWidth = maxWidth;
        }
        if (maxHeight > 0 && mThumbHeight > maxHeight) {
            mThumbHeight = maxHeight;
        }
        // The TypedArray is recycled only after all reads, since it must not be read once
        // recycled.
        a.recycle();
    }
}
