/*
 * Status bar helpers: read system bar heights from framework dimension resources, color the status
 * bar, switch icon mode through StatusBarModeUtil, and pad views drawn under the status bar.
 * tintStatusBarPure combines coloring with an icon mode picked from the color's brightness.
 */
package com.bilibili.lib.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色、深浅色图标与高度
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    public static int getStatusBarHeight(Context context) {
        return getDimensionByName(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimensionByName(context, "navigation_bar_height");
    }

    private static int getDimensionByName(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, so the height falls
        // back to 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 系统能切换状态栏图标深浅色时为 true
     */
    public static boolean changeStatusBarDarModeEnable() {
        return StatusBarModeUtil.isStatusBarModeAvailable();
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        StatusBarModeUtil.set(activity, dark);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        StatusBarModeUtil.set(activity, true);
    }

    public static void setStatusBarDarkMode(Window window) {
        StatusBarModeUtil.set(window, true);
    }

    public static void setStatusBarLightMode(Activity activity) {
        StatusBarModeUtil.set(activity, false);
    }

    public static void setStatusBarLightMode(Window window) {
        StatusBarModeUtil.set(window, false);
    }

    public static void tintStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled, otherwise the
        // window does not draw the color set next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 与 tintStatusBar 相同，但同时按颜色深浅切换图标颜色
     */
    public static void tintStatusBarPure(Activity activity, int color) {
        tintStatusBar(activity, color);
        // Icons only switch where the system supports it; elsewhere only the color changes.
        if (changeStatusBarDarModeEnable()) {
            // A light color asks for dark icons: white gives luminance 1.0 and dark icons, black
            // gives 0 and light icons.
            setStatusBarMode(activity, isLightColor(color));
        }
    }

    public static void tintStatusBarIgnoreTheme(Activity activity, int color) {
        tintStatusBar(activity, color);
    }

    /**
     * 沉浸式下把 view 加高一个状态栏高度，并把内容下移
     */
    public static void setHeightAndPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height grows; MATCH_PARENT and WRAP_CONTENT are negative and keep their
        // size, while the padding is added either way.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        // Each call adds the status bar height again, e.g. a 144px view with a 72px status bar
        // becomes 216px with 72px more top padding, so call it once per view.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
