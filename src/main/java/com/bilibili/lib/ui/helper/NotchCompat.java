/*
 * Reports whether the window has a display cutout and sets the window's cutout layout mode, doing
 * nothing below Android P or for a null window.
 */
package com.bilibili.lib.ui.helper;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏（display cutout）适配，Android P 以下视为无刘海
 */
public final class NotchCompat {

    private NotchCompat() {
    }

    public static boolean hasDisplayCutout(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || window == null) {
            return false;
        }
        View decorView = window.getDecorView();
        // Root insets are null until the decor view is attached, so an early call returns false
        // even on a screen with a cutout.
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * 内容延伸进刘海区域
     */
    public static void immersiveDisplayCutout(Window window) {
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    }

    /**
     * 内容不进入刘海区域
     */
    public static void blockDisplayCutout(Window window) {
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
    }

    private static void setCutoutMode(Window window, int mode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || window == null) {
            return;
        }
        // Changes to the attributes only take effect once passed back through setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = mode;
        window.setAttributes(lp);
    }
}
