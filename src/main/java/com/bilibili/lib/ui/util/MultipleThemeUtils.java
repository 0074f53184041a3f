/*
 * Decides from the theme's colorPrimary whether the theme is light, and tints menu icons with the
 * theme's icon color.
 */
package com.bilibili.lib.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.bilibili.lib.ui.R;
import com.bilibili.magicasakura.utils.ThemeUtils;

/**
 * 多主题：白色主题下 Toolbar 为浅色，菜单图标需着深色
 */
public final class MultipleThemeUtils {

    private MultipleThemeUtils() {
    }

    /**
     * 主题色为浅色（白色主题）时为 true
     */
    public static boolean isWhiteTheme(Context context) {
        int color = ThemeUtils.getThemeAttrColor(context, R.attr.colorPrimary);
        // Weighted luma of the primary color scaled to 0..1; white gives 1.0 and counts as light,
        // pure red gives about 0.30 and does not.
        return (0.299 * android.graphics.Color.red(color) + 0.587 * android.graphics.Color.green(color)
                + 0.114 * android.graphics.Color.blue(color)) / 255 > 0.5;
    }

    public static Drawable refreshMenuIconTint(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint off other drawables loaded from the same resource; the wrapped
        // copy is returned, so callers must use the result.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, ThemeUtils.getColorById(context, R.color.theme_color_primary_tr_icon));
        return wrapped;
    }
}
