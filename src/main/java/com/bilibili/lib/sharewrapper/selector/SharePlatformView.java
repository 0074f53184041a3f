/*
 * Shows a share platform as text with a top icon. It can scale that icon to fit a width and height
 * box from the `icon_width` and `icon_height` attributes or the setters, keeping the icon's aspect
 * ratio. Scaling runs once after construction and again each time `setTopIcon` sets a new icon.
 */
package com.bilibili.lib.sharewrapper.selector;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bilibili.lib.sharewrapper.R;

public class SharePlatformView extends AppCompatTextView {

    private float mIconWidth = -1;
    private float mIconHeight = -1;

    public SharePlatformView(Context context) {
        this(context, null);
    }

    public SharePlatformView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePlatformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        correctIconSize();
    }

    private void correctIconSize() {

        // Both sizes must be positive; the -1 default turns scaling off.
        if (mIconWidth <= 0 || mIconHeight <= 0) {
            return;
        }

        Drawable[] drawables = getCompoundDrawables();
        // Compound drawables come in the order left, top, right, bottom.
        Drawable topIcon = drawables[1];
        if (topIcon == null) {
            return;
        }

        float iconWidth = topIcon.getIntrinsicWidth();
        float iconHeight = topIcon.getIntrinsicHeight();
        // For example, a 96x72 icon in a 48x48 box gives min(0.5, 0.667) = 0.5, which makes it
        // 48x36. A scale above 1 enlarges smaller icons.
        float scale = Math.min(mIconWidth / iconWidth, mIconHeight / iconHeight);
        // At scale 1 the intrinsic bounds already fit exactly.
        if (scale == 1) {

            return;
        }
        topIcon.setBounds(0, 0, (int)(iconWidth * scale), (int)(iconHeight * scale));
        // Setting the drawables again makes the view lay out with the new bounds.
        setCompoundDrawables(drawables[0], topIcon, drawables[2], drawables[3]);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.share_platform);

        mIconWidth = ta.getDimension(R.styleable.share_platform_icon_width, -1f);
        mIconHeight = ta.getDimension(R.styleable.share_platform_icon_height, -1f);
        ta.recycle();
    }

    /**
     * Changing the size does not rescale the current icon; it takes effect at the next
     * `setTopIcon`.
     */
    public void setIconHeight(float iconHeight) {
        mIconHeight = iconHeight;
    }

    public void setIconWidth(float iconWidth) {
        mIconWidth = iconWidth;
    }

    /**
     * @param topIconId resource id of R.
     */
    public void setTopIcon(@DrawableRes int topIconId) {

        Drawable[] drawables = getCompoundDrawables();

        Resources res = getResources();
        Drawable topIcon = res.getDrawable(topIconId);

        // Intrinsic bounds are set first and then corrected; the left, right and bottom drawables
        // are kept.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], topIcon, drawables[2], drawables[3]);
        correctIconSize();
    }

}
