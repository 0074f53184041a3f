/*
 * A Toolbar whose navigation and overflow icons are recolored by hand. A skin change alone only
 * redraws it, so callers pass the color to setIconTintColorWithGarb and undo it with
 * clearCustomValue.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 支持换肤的 Toolbar：导航图标与溢出菜单图标可按皮肤字色着色
 */
public class TintToolbar extends Toolbar implements Tintable {

    public TintToolbar(Context context) {
        super(context);
    }

    public TintToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconTintColorWithGarb(@ColorInt int color) {
        Drawable nav = getNavigationIcon();
        if (nav != null) {
            // mutate() keeps the tint off other users of the same drawable, and the wrap lets
            // DrawableCompat tint it on every API level. The wrapped icon is set back so the
            // toolbar draws it.
            nav = DrawableCompat.wrap(nav.mutate());
            DrawableCompat.setTint(nav, color);
            super.setNavigationIcon(nav);
        }
        Drawable overflow = getOverflowIcon();
        if (overflow != null) {
            overflow = DrawableCompat.wrap(overflow.mutate());
            DrawableCompat.setTint(overflow, color);
            setOverflowIcon(overflow);
        }
    }

    /**
     * 去掉皮肤加在导航和溢出图标上的着色
     */
    public void clearCustomValue() {
        Drawable nav = getNavigationIcon();
        if (nav != null) {
            // Clears the tint on the icons the toolbar holds now, which after
            // setIconTintColorWithGarb are the wrapped copies.
            DrawableCompat.setTintList(nav, null);
        }
        Drawable overflow = getOverflowIcon();
        if (overflow != null) {
            DrawableCompat.setTintList(overflow, null);
        }
    }

    @Override
    public void tint() {
        // Only redraws, so the icon color stays as last set.
        invalidate();
    }
}
