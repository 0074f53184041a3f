/*
 * Small badge text view with a red pill background and 9sp white text that it draws centred
 * itself. Measurement keeps it at least as wide as it is tall, so short text sits in a circle and
 * longer text stretches the pill. The ellipsis text is drawn slightly higher than other text.
 */
package com.bilibili.app.comm.supermenu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small round badge that draws its text centered; the ellipsis text gets a raised baseline.
 */
public class MenuBadgeView extends AppCompatTextView {
    private static final String TAG = "NumberBadgeView";
    private static final String TEXT_MORE = "...";

    private SimpleRoundBadgeDrawable mDrawable;
    private TextPaint mPaint;

    public MenuBadgeView(Context context) {
        this(context, null);
    }

    public MenuBadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

        // Converts 4dp of horizontal padding to pixels, truncating any fraction.
        int padding = (int) (getResources().getDisplayMetrics().density * 4);
        setPadding(padding, 0, padding, 0);

        mDrawable = new SimpleRoundBadgeDrawable(getContext());
        setBackgroundDrawable(mDrawable);

        // This is the view's own paint, so the text size set above also applies to the measureText
        // call in onDraw.
        mPaint = getPaint();
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Super is not called, so this drawing replaces the normal text drawing; the background is
        // still drawn before onDraw.
        int viewHeight = getMeasuredHeight();
        String maxString = getText().toString();
        float measureWidth = mPaint.measureText(maxString);
        float baseline;
        if (TextUtils.equals(TEXT_MORE, getText())) {
            // The ellipsis sits on the baseline, so it is lifted by the descent plus 2px to bring
            // the dots nearer the vertical middle.
            baseline = viewHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2 - mPaint.descent() - 2;
        } else {
            // Centres the glyph box vertically, e.g. height 30, ascent -20 and descent 5 give 15 -
            // (5 - 20) / 2 = 22.5.
            baseline = viewHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        }
        canvas.drawText(maxString, (getMeasuredWidth() - measureWidth) / 2, baseline, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Widens a narrow result to a square, e.g. 20x30 becomes 30x30, so the pill ends meet in a
        // circle.
        if (width < height) {
            width = height;
            setMeasuredDimension(width, height);
        }
    }
}
