/*
 * Reads colors from resources and the current theme, tints drawables, and walks a context's
 * wrapper chain to its Activity.
 */
package com.bilibili.magicasakura.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 主题颜色的读取与着色
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int getColorById(Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    @Nullable
    public static ColorStateList getThemeColorStateList(Context context, @ColorRes int colorId) {
        return ContextCompat.getColorStateList(context, colorId);
    }

    /**
     * 读取主题属性的颜色，属性是颜色资源时解析该资源
     */
    public static int getThemeAttrColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            // An unresolved attribute yields 0, which is also the value of fully transparent
            // black.
            return 0;
        }
        if (value.resourceId != 0 && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            // Resolved to an inline color value, so data already holds the ARGB color.
            return value.data;
        }
        if (value.resourceId != 0) {
            // A reference that is not a plain color, such as a color state list file, is read
            // through the resource, which gives its default color.
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    public static Drawable tintDrawableByColorId(Context context, Drawable drawable, @ColorRes int colorId) {
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint from reaching other drawables that share the same resource state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, getColorById(context, colorId));
        return wrapped;
    }

    /**
     * 从 ContextWrapper 链中找到 Activity
     */
    @Nullable
    public static Activity getWrapperActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Unwraps one layer per pass; a context that is not a ContextWrapper, such as an
            // application's base context, ends the walk with null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
