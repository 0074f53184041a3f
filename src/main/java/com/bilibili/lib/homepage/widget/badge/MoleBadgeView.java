/*
 * Draws a small round dot from a SimpleRoundBadgeDrawable at a fixed square size, 8 dp unless
 * setSize changes it. Placement, attaching and detaching are delegated to the position strategy.
 * The badge's content is ignored, so update only repositions. Its stroke colour comes from the
 * strategy when one is set.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bilibili.lib.badge.Badge;

public class MoleBadgeView extends AppCompatImageView implements IBadgeView {
    private SimpleRoundBadgeDrawable mDrawable;
    /**
     * Side of the square in pixels; both measured dimensions use it.
     */
    private int mSize;
    private IPositionStrategy mStrategy;

    public MoleBadgeView(Context context) {
        this(context, null);
    }

    public MoleBadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoleBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setStrategy(IPositionStrategy strategy) {
        // The previous strategy is detached before it is replaced, so the view is never bound by
        // two strategies at once.
        IPositionStrategy old = mStrategy;
        if (old != null) {
            old.detach();
        }
        mStrategy = strategy;
        if (mStrategy == null) {
            return;
        }
        int strokeColor = mStrategy.getStrokeColor();
        // A zero colour leaves the drawable's own stroke in place.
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored; the dot always measures mSize by mSize.
        setMeasuredDimension(mSize, mSize);
    }

    @Override
    public void update(Badge badge, int dxOffset, int dyOffset) {
        // A dot has nothing to render from the badge, so only the position is refreshed.
        resetPosition(dxOffset, dyOffset);
    }

    @Override
    public void updateStrokeColor() {
        if (mStrategy != null) {
            mDrawable.setStrokeColor(mStrategy.getStrokeColor());
        }
    }

    @Override
    public void detach() {
        if (mStrategy != null) {
            mStrategy.detach();
        }
    }

    @Override
    public void bindAnchor(View anchor, ViewGroup container) {
        if (mStrategy != null) {
            mStrategy.bindAnchor(anchor, this, container);
        }
    }

    private void resetPosition(int dxOffset, int dyOffset) {
        if (mStrategy != null) {
            mStrategy.resetPosition(dxOffset, dyOffset);
        }
    }

    private void init() {
        mSize = (int) (8 * getResources().getDisplayMetrics().density);
        mDrawable = new SimpleRoundBadgeDrawable(getContext());
        setImageDrawable(mDrawable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mStrategy != null) {
            mStrategy.onDetachedFromWindow();
        }
    }

    public void setSize(int size) {
        // Takes dp, not pixels; setSize(6) at density 2 gives 12 px. It takes effect at the next
        // measure.
        mSize = (int) (size * getResources().getDisplayMetrics().density);
    }
}
