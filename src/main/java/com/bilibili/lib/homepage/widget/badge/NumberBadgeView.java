/*
 * Shows an unread count, or "..." above the badge's maxCount, as white 10 sp text on a round
 * drawable. The text is drawn by hand in onDraw, not by the TextView. onMeasure widens the view to
 * at least a square, so short counts sit in a circle. update skips the reposition when the text is
 * unchanged and no positive offset is given. Placement and detaching are delegated to the position
 * strategy.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bilibili.lib.badge.Badge;

public class NumberBadgeView extends AppCompatTextView implements IBadgeView {
    /**
     * Shown instead of the number when msgCount exceeds maxCount.
     */
    private static final String TEXT_MORE = "...";
    private static final String TAG = "NumberBadgeView";
    private SimpleRoundBadgeDrawable mDrawable;
    @Nullable
    private IPositionStrategy mStrategy;
    private TextPaint mPaint;

    public NumberBadgeView(Context context) {
        this(context, null);
    }

    public NumberBadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Convenience form that passes zero offsets.
     */
    public void update(Badge badge) {
        update(badge, 0, 0);
    }

    @Override
    public void setStrategy(IPositionStrategy strategy) {
        IPositionStrategy old = mStrategy;
        if (old != null) {
            old.detach();
        }
        mStrategy = strategy;
        if (mStrategy == null) {
            return;
        }
        int strokeColor = mStrategy.getStrokeColor();
        if (strokeColor != 0) {
            mDrawable.setStrokeColor(strokeColor);
        }
        invalidate();
    }

    @Nullable
    @Override
    public IPositionStrategy getStrategy() {
        return mStrategy;
    }

    @Override
    public void updateStrokeColor() {
        if (mStrategy != null) {
            mDrawable.setStrokeColor(mStrategy.getStrokeColor());
        }
    }

    @Override
    public void bindAnchor(View anchor, ViewGroup container) {
        if (mStrategy != null) {
            mStrategy.bindAnchor(anchor, this, container);
        }
    }

    /**
     * 更新 角标
     */
    @Override
    public void update(Badge badge, int dxOffset, int dyOffset) {
        // badge must be non-null; its msgCount is read without a check.
        final int msgCount = badge.msgCount;
        if (msgCount <= 0) {
            // Clearing the text also means a later positive count can never match the old text, so
            // it always repositions.
            setText(null);
            detach();
            return;
        }
        final CharSequence text = getText();
        // With maxCount 99, a count of 120 shows "..." and a count of 50 shows "50".
        final String newText = msgCount > badge.maxCount ? TEXT_MORE : String.valueOf(msgCount);
        // Same text and no positive offset means nothing visible changes, so positioning is
        // skipped; any positive offset forces a reset.
        if (TextUtils.equals(text, newText)
                && dxOffset <= 0 && dyOffset <= 0
        ) {
            return;
        }
        setText(newText);
        resetPosition(dxOffset, dyOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so TextView's own text drawing is replaced; the background
        // drawable is still painted by View.draw.
        final int height = getMeasuredHeight();
        final String text = getText().toString();
        final float textWidth = mPaint.measureText(text);

        final float y;
        // The baseline centres the glyphs vertically. With height 30, ascent −10 and descent 3 it
        // is 15 − (−7)/2 = 18.5. For "..." it is lifted by descent + 2, to 13.5, since the dots
        // sit low.
        y = TextUtils.equals("...", getText())
                ? (height / 2f - (mPaint.descent() + mPaint.ascent()) / 2f) - mPaint.descent() - 2f
                : height / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;

        // Centred horizontally from the measured width, not the padded text area.
        canvas.drawText(text, (getMeasuredWidth() - textWidth) / 2f, y, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();
        // Example: text measuring 12×16 px becomes 16×16, so the background draws as a circle;
        // wider text keeps its width.
        if (measuredWidth < measureHeight) {
            setMeasuredDimension(measureHeight, measureHeight);
        }
    }

    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // 3 dp of horizontal padding only; the height comes from the text size.
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        mDrawable = new SimpleRoundBadgeDrawable(getContext());
        setBackgroundDrawable(mDrawable);
        // This is the TextView's own paint, so the white colour and 10 sp size set here are what
        // onDraw uses.
        mPaint = getPaint();
        mPaint.setColor(Color.WHITE);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mStrategy != null) {
            mStrategy.onDetachedFromWindow();
        }
    }

    @Override
    public void detach() {
        if (mStrategy != null) {
            mStrategy.detach();
        }
    }

    private void resetPosition(int dxOffset, int dyOffset) {
        if (mStrategy != null) {
            mStrategy.resetPosition(dxOffset, dyOffset);
        }
    }

}
