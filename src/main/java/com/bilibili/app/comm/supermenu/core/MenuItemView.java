/*
 * A text view that shows a menu cell's icon as its top compound drawable, taken from a local
 * drawable or loaded from a URL through Fresco, and rescales that icon to a configured width and
 * height. The URL path keeps a DraweeHolder whose attach and detach follow the view's own window
 * attach and detach. Icon sizes come from styled attributes at construction and can be changed
 * later through the setters.
 */
package com.bilibili.app.comm.supermenu.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bilibili.app.comm.supermenu.R;
import com.bilibili.magicasakura.widgets.TintTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;

public class MenuItemView extends TintTextView {
    private DraweeHolder draweeHolder;
    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        // init must run first, because the scaling needs the sizes it reads.
        correctIconSize();
    }

    //所要显示的图片宽度，高度
    private float mIconWidth = -1;
    /**
     * -1 means unset, and any non-positive size turns scaling off. Java runs these initializers
     * right after super, before the rest of the constructor, so they do not overwrite what init
     * reads.
     */
    private float mIconHeight = -1;

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView);
        mIconWidth = ta.getDimension(R.styleable.share_platform_icon_width, -1);
        mIconHeight = ta.getDimension(R.styleable.share_platform_icon_height, -1);
        ta.recycle();
    }

    /**
     * New sizes apply at the next setTopIcon, not to the icon already shown.
     */
    public void setIconHeight(float iconHeight) {
        mIconHeight = iconHeight;
    }

    public void setIconWidth(float iconWidth) {
        mIconWidth = iconWidth;
    }

    public void setTopIcon(@DrawableRes int iconRes) {
        setTopIcon(getResources().getDrawable(iconRes));
    }

    public void setTopIcon(Drawable drawable) {
        // Keeps the left, right and bottom drawables and replaces only the top one.
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(ds[0], drawable, ds[2], ds[3]);
        correctIconSize();
    }

    public void setTopIcon(String url, int defaultId) {
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(this.getResources());
        builder.setFailureImage(defaultId);
        if (draweeHolder != null) {
            // Detaches the previous holder before it is replaced.
            draweeHolder.onDetach();
        }
        draweeHolder = new DraweeHolder<>(builder.build());
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .build();
        draweeHolder.setController(controller);
        // The holder's top-level drawable becomes the icon now; the loaded image appears in it
        // later, and defaultId is shown if loading fails.
        if (draweeHolder.getTopLevelDrawable() != null) {
            setTopIcon(draweeHolder.getTopLevelDrawable());
        }
        draweeHolder.onAttach();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (draweeHolder != null) {
            draweeHolder.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (draweeHolder != null) {
            draweeHolder.onDetach();
        }
    }

    private void correctIconSize() {
        // Example: a 96x96 icon with a 48x60 target gives scales 0.5 and 0.625; the smaller, 0.5,
        // keeps the aspect ratio, so the bounds become 48x48. A scale of exactly 1 keeps the
        // bounds set from the intrinsic size.
        if (mIconWidth <= 0 || mIconHeight <= 0) {
            return;
        }
        Drawable[] ds = getCompoundDrawables();
        Drawable topDrawable = ds[1];
        if (topDrawable == null) {
            return;
        }

        float w = topDrawable.getIntrinsicWidth();
        float h = topDrawable.getIntrinsicHeight();
        float scaleW = mIconWidth / w;
        float scaleH = mIconHeight / h;
        float finalScale = Math.min(scaleW, scaleH);
        if (finalScale == 1) {
            return;
        }
        w = w * finalScale;
        h = h * finalScale;
        topDrawable.setBounds(0, 0, (int) w, (int) h);
        setCompoundDrawables(ds[0], topDrawable, ds[2], ds[3]);
    }
}
