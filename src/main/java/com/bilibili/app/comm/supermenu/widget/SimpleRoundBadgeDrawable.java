/*
 * Draws a pill shape filling its bounds: two half-circles at the ends joined by a rectangle, first
 * filled with the solid colour, then outlined with the stroke colour. Both colours come from
 * resources and can be changed through the setters, which trigger a redraw. The ends use the
 * bounds' height as their diameter, so the shape assumes the width is at least the height. The
 * shared paint is switched between fill and stroke inside draw.
 */
package com.bilibili.app.comm.supermenu.widget;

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

import com.bilibili.app.comm.supermenu.R;

public final class SimpleRoundBadgeDrawable extends Drawable {
    private Paint mPaint;
    private RectF mRectLeft;
    private RectF mRectRight;

    private float mStrokeWidth;
    @ColorInt
    private int mSolidColor;
    @ColorInt
    private int mStrokeColor;

    public SimpleRoundBadgeDrawable(Context context) {
        super();
        mPaint = new Paint();
        mRectLeft = new RectF();
        mRectRight = new RectF();

        mStrokeWidth = 2;

        Resources resources = context.getResources();
        mSolidColor = ResourcesCompat.getColor(resources, R.color.red_kit, null);
        mStrokeColor = ResourcesCompat.getColor(resources, R.color.daynight_color_white, null);
        // The stroke is one density-independent pixel wide, in pixels.
        mStrokeWidth = resources.getDisplayMetrics().density;

        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mSolidColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        final float width = bounds.width();
        final float height = bounds.height();
        final float radius = height / 2;
        // Shapes are inset by half the stroke so the outline stays fully inside the bounds.
        final float strokeOffset = mStrokeWidth / 2;

        mPaint.setColor(mSolidColor);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        // With bounds of 40x20 and a stroke of 2, the left end box is (1,1,19,19) and the right
        // end box is (21,1,39,19).
        mRectLeft.set(strokeOffset, strokeOffset, height - strokeOffset , height - strokeOffset);
        mRectRight.set(width - height + strokeOffset, strokeOffset, width - strokeOffset, height - strokeOffset);

        // The left arc sweeps from the bottom through the left to the top, and the right arc
        // sweeps the other half; useCenter true fills them as solid wedges.
        canvas.drawArc(mRectLeft, 90.0f, 180.0f, true, mPaint);
        canvas.drawArc(mRectRight, 270.0f, 180.0f, true, mPaint);
        // The middle rectangle reaches one pixel past each end's centre, e.g. 9 to 31 for those
        // bounds, so no gap shows between the fill pieces.
        canvas.drawRect(radius - 1, strokeOffset, width - radius + 1, height - strokeOffset, mPaint);

        // The outline is drawn after the fill so it sits on top of the fill's edges.
        mPaint.setColor(mStrokeColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // useCenter false draws only the curved edge, without radius lines into the middle.
        canvas.drawArc(mRectLeft, 90.0f, 180.0f, false, mPaint);
        canvas.drawArc(mRectRight, 270.0f, 180.0f, false, mPaint);
        // The top and bottom edges join the two arcs' ends to complete the outline.
        canvas.drawLine(radius - 1, strokeOffset, width - radius + 1, strokeOffset, mPaint);
        canvas.drawLine(radius - 1, height - strokeOffset, width - radius + 1, height - strokeOffset, mPaint);
    }

    /**
     * draw reads the colour fields on every pass, so invalidating is enough to show a new colour.
     */
    public void setSolidColor(@ColorInt int color) {
        this.mSolidColor = color;
        invalidateSelf();
    }

    public void setStrokeColor(@ColorInt int color) {
        this.mStrokeColor = color;
        invalidateSelf();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the rounded ends is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
