/*
 * Draws a pill-shaped badge background from two half discs whose diameter is the bounds height,
 * joined by a rectangle. The shape is filled with the solid color and then outlined with the
 * stroke color. Both colors start from the same resource color, so the outline blends in until
 * setStrokeColor changes it; each setter repaints through invalidateSelf.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bilibili.lib.homepage.R;

/**
 * 气泡依靠两个半圆和中间的矩形绘制，带有描边
 * 当有颜色需要切换需求时，直接切换
 */
public final class SimpleRoundBadgeDrawable extends Drawable {


    private Paint mPaint = new Paint();

    @ColorInt
    private int mSolidColor;

    @ColorInt
    private int mStrokeColor;

    private float mStrokeWidth;

    private RectF mRectLeft = new RectF();
    private RectF mRectRight = new RectF();

    public SimpleRoundBadgeDrawable(Context context) {
        Resources resources = context.getResources();
        mStrokeColor = mSolidColor = ResourcesCompat.getColor(resources, R.color.badge_solid, null);
        // One density-independent pixel expressed in pixels.
        mStrokeWidth = resources.getDisplayMetrics().density;
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mSolidColor);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // Shapes are inset by half the stroke width so the centered stroke stays inside the
        // bounds: with bounds 60 by 20 and stroke 3, the left circle box spans 1.5 to 18.5, the
        // right one 41.5 to 58.5, and the middle rectangle x 9 to 51.
        Rect bound = getBounds();
        float width = bound.width();
        float height = bound.height();
        float leftAndRight = height / 2f;
        float halfStrokeWidth = mStrokeWidth / 2f;
        mPaint.setColor(mSolidColor);
        // Fill and stroke share one Paint, so color, width and style are reset at the start of
        // every draw.
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        mRectLeft.set(halfStrokeWidth, halfStrokeWidth, height - halfStrokeWidth, height - halfStrokeWidth);
        mRectRight.set(width - height + halfStrokeWidth, halfStrokeWidth, width - halfStrokeWidth, height - halfStrokeWidth);
        // Starting at 90 degrees and sweeping 180 covers the left half of the circle; using the
        // center closes each arc into a half disc.
        canvas.drawArc(mRectLeft, 90, 180, true, mPaint);
        canvas.drawArc(mRectRight, 270, 180, true, mPaint);
        // The rectangle reaches one pixel into each half disc so no seam shows at the joins.
        canvas.drawRect(leftAndRight - 1, halfStrokeWidth, width - leftAndRight + 1, height - halfStrokeWidth, mPaint);

        // 描边
        mPaint.setColor(mStrokeColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        // Without the center only the curve is stroked; the two lines below close the top and
        // bottom edges.
        canvas.drawArc(mRectLeft, 90, 180, false, mPaint);
        canvas.drawArc(mRectRight, 270, 180, false, mPaint);
        canvas.drawLine(leftAndRight - 1, halfStrokeWidth, width - leftAndRight + 1, halfStrokeWidth, mPaint);
        canvas.drawLine(leftAndRight - 1, height - halfStrokeWidth, width - leftAndRight + 1, height - halfStrokeWidth, mPaint);
    }

    /**
     * 设置主体颜色
     */
    public void setSolidColor(@ColorInt int color) {
        mSolidColor = color;
        invalidateSelf();
    }

    /**
     * 设置描边颜色
     */
    public void setStrokeColor(@ColorInt int strokeColor) {
        mStrokeColor = strokeColor;
        invalidateSelf();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        //do nothing
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        //do nothing
    }

    @Override
    public int getOpacity() {
        // Pixels outside the pill are left uncovered, so the result is not opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
