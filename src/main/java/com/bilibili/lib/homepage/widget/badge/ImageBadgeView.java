/*
 * Shows an image badge loaded from Badge.imageUrl, at a fixed 26×14 dp box. Placement is delegated
 * to the position strategy. update starts an asynchronous load and repositions once at once and
 * again when the image is set. Detach and window-detach calls are forwarded to the strategy.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.lib.badge.Badge;
import com.bilibili.lib.image2.BiliImageLoader;
import com.bilibili.lib.image2.bean.ImageInfo;
import com.bilibili.lib.image2.bean.ImageLoadingListener;
import com.bilibili.lib.image2.view.legacy.StaticImageView2;

import org.jetbrains.annotations.Nullable;

public class ImageBadgeView extends StaticImageView2 implements IBadgeView {
    private static final String TAG = "ImageBadgeView";
    private IPositionStrategy mStrategy;
    /**
     * Fixed measured size in pixels, computed from density in init; measure specs are ignored.
     */
    private int mMaxWidth;
    private int mMaxHeight;

    public ImageBadgeView(Context context) {
        this(context, null);
    }

    public ImageBadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setStrategy(IPositionStrategy strategy) {
        // The old strategy is detached first, which may remove this view from its container.
        IPositionStrategy old = mStrategy;
        if (old != null) {
            old.detach();
        }
        mStrategy = strategy;

        invalidate();
    }

    @Nullable
    @Override
    public IPositionStrategy getStrategy() {
        return mStrategy;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 3 this measures 78×42 px, whatever the parent offers; the CENTER_INSIDE
        // scale type fits the image inside it.
        setMeasuredDimension(mMaxWidth, mMaxHeight);
    }

    @Override
    public void update(Badge badge, int dxOffset, int dyOffset) {
        // type 3 is the image badge
        if (badge == null || badge.badgeType != 3) {
            detach();
            return;
        }

        String url = badge.imageUrl;
        // An empty URL clears the picture, but the view stays attached and keeps its position.
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        BiliImageLoader.INSTANCE
                .with(getContext())
                .url(url)
                .imageLoadingListener(mListener)
                .into(this);

        // Repositions at once with the caller's offsets; the load finishes later.
        if (mStrategy != null) {
            resetPosition(dxOffset, dyOffset);
        }
    }

    private ImageLoadingListener mListener = new ImageLoadingListener() {
        @Override
        public void onImageLoading(@Nullable Uri uri) {
        }

        @Override
        public void onImageSet(@Nullable ImageInfo imageInfo) {
            // Once the image is set the badge is placed again with zero offsets, so offsets passed
            // to update are not reapplied.
            resetPosition(0, 0);
        }

        @Override
        public void onImageLoadFailed(@Nullable Throwable throwable) {
        }
    };

    /**
     * Image badges have no stroke, so there is nothing to refresh.
     */
    @Override
    public void updateStrokeColor() {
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

    protected void init() {
        mMaxWidth = (int) (getResources().getDisplayMetrics().density * 26);
        mMaxHeight = (int) (getResources().getDisplayMetrics().density * 14);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * Lets the strategy drop its layout listeners when this view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mStrategy != null) {
            mStrategy.onDetachedFromWindow();
        }
    }

}
