/*
 * Extends StaticImageView2 with measuring that derives one side of the view from the other. The
 * ratio comes from the aspectRadioWidth and aspectRadioHeight XML attributes read in
 * applyAttributes, from setHeightRatio, or from the drawable's intrinsic size. mScaleViewType
 * picks which side is derived. onMeasure reads the fields that applyAttributes and the setters
 * store, so changes take effect on the next measure pass. setRoundRadius writes corner rounding
 * into the generic properties.
 */
package com.bilibili.lib.image2.view.legacy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bilibili.lib.image.R;
import com.bilibili.lib.image2.bean.RoundingParams;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The scalable image view is a stretchable view; its measured size follows
 * an aspect ratio.
 */
@Deprecated
public final class ScalableImageView2 extends StaticImageView2 {
    public static final int FIT_NONE = 0;
    public static final int FIT_WIDTH = 1;
    public static final int FIT_HEIGHT = 2;
    public static final String TAG = ScalableImageView2.class.getName();
    /**
     * Both aspect fields are read as a pair; if either is 0, onMeasure ignores the pair.
     */
    public int mAspectRadioHeight;
    public int mAspectRadioWidth;
    /**
     * Holds FIT_NONE, FIT_WIDTH or FIT_HEIGHT; in the drawable branch of onMeasure any other value
     * leaves the measured size unchanged.
     */
    public int mScaleViewType;
    /**
     * Height divided by width; 0 or below means no ratio is set.
     */
    private double mHeightRatio;

    public ScalableImageView2(Context context) {
        super(context);
    }

    public ScalableImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.scalableImageView2);
    }

    public ScalableImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void applyAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        super.applyAttributes(attrs, defStyle, defStyleRes);
        if (attrs != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ScalableImageView2);
            if (ta == null) return;
            // Each attribute falls back to the current field value, so an absent attribute keeps
            // what was already there.
            mScaleViewType = ta.getInt(R.styleable.ScalableImageView2_scaleViewType, mScaleViewType);
            mAspectRadioWidth = ta.getInt(R.styleable.ScalableImageView2_aspectRadioWidth, mAspectRadioWidth);
            mAspectRadioHeight = ta.getInt(R.styleable.ScalableImageView2_aspectRadioHeight, mAspectRadioHeight);
            // With both parts positive, e.g. 16 and 9, the ratio becomes 9 / 16 = 0.5625 and the
            // type is forced to FIT_WIDTH, overriding any scaleViewType from XML.
            if (mAspectRadioWidth > 0 && mAspectRadioHeight > 0) {
                mHeightRatio = (float) mAspectRadioHeight / mAspectRadioWidth;
                mScaleViewType = FIT_WIDTH;
            }

            ta.recycle();
        }
    }

    public double getHeightRatio() {
        return mHeightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FIT_WIDTH and FIT_NONE with a ratio skip the parent measure: a width spec of 320 with
        // ratio 0.5625 gives 320 x 180. Padding and the spec mode are not consulted here.
        if (mHeightRatio > 0 && (mScaleViewType == FIT_WIDTH || mScaleViewType == FIT_NONE)) {
            // A height ratio is set: the height follows the width
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            final int heightSize = (int) (widthSize * mHeightRatio);
            setMeasuredDimension(widthSize, heightSize);
        } else {
            // The default way to measure ImageView, then fit by the chosen ratio
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            final Drawable drawable = getDrawable();
            // With FIT_NONE or no drawable, the view keeps the size the parent measured.
            if (mScaleViewType != FIT_NONE && drawable != null) {
                int w = getMeasuredWidth();
                int h = getMeasuredHeight();
                int pl = getPaddingLeft() + getPaddingRight();
                int pr = getPaddingTop() + getPaddingBottom();
                // The size is adjusted only when room is left inside the padding; pl holds the
                // horizontal padding and pr the vertical padding.
                if (w > pl && h > pr) {
                    double dw;
                    double dh;
                    // Try AspectRadioWidth & AspectRadioHeight first.
                    if (mAspectRadioWidth != 0 && mAspectRadioHeight != 0) {
                        dw = mAspectRadioWidth;
                        dh = mAspectRadioHeight;
                    } else if (mHeightRatio > 0) {
                        // Try heightRatio second.
                        dw = 1;
                        dh = mHeightRatio;
                    } else {
                        // Try Drawable's intrinsic size last.
                        dw = drawable.getIntrinsicWidth();
                        dh = drawable.getIntrinsicHeight();
                        // A drawable without an intrinsic size ends measuring here and keeps the
                        // parent's result.
                        if (dh == 0 || dw == 0) return;
                    }
                    double ratio = dw * 1.0 / dh;
                    switch (mScaleViewType) {
                        case FIT_WIDTH:
                            // Example: w 400, pl 20, pr 10 and ratio 2 give h = floor(380 / 2 +
                            // 10) = 200; FIT_HEIGHT derives the width the inverse way.
                            h = (int) Math.floor((w - pl) / ratio + pr);
                            break;
                        case FIT_HEIGHT:
                            w = (int) Math.floor((h - pr) * ratio + pl);
                            break;
                        default:
                            break;
                    }
                    setMeasuredDimension(w, h);
                }
            }
        }
    }

    /**
     * Stores the ratio and passes its inverse, width over height, to setAspectRatio, so 0.5
     * becomes 2.0; an equal value changes nothing.
     */
    public void setHeightRatio(double heightRatio) {
        if (heightRatio != mHeightRatio) {
            mHeightRatio = heightRatio;
            final float aspectRatio = 1.0F / (float) heightRatio;
            setAspectRatio(aspectRatio);
        }
    }

    /**
     * Sets the corner radius.
     *
     * @param roundRadius in dp
     */
    public void setRoundRadius(int roundRadius) {
        // Zero or negative radii leave rounding untouched. The dp value is scaled by display
        // density, so 4 becomes 8 pixels at density 2, and an existing RoundingParams is updated
        // rather than replaced.
        if (roundRadius > 0) {
            RoundingParams roundingParams = getGenericProperties().getRoundingParams();
            if (roundingParams == null) {
                roundingParams = new RoundingParams();
            }
            roundingParams.setCornersRadius(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, roundRadius, getResources().getDisplayMetrics()
            ));
            getGenericProperties().setRoundingParams(roundingParams);
        }
    }

    /**
     * Applies on the next measure and overrides the FIT_WIDTH that applyAttributes may have
     * forced.
     */
    public void setScaleViewType(@ScaleViewType int scaleViewType) {
        mScaleViewType = scaleViewType;
    }

    /**
     * Source-retained marker for the setScaleViewType parameter; it leaves nothing in the class
     * file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface ScaleViewType {

    }

    @Override
    public String toString() {
        return TAG + "height radio: " + mHeightRatio;
    }
}
