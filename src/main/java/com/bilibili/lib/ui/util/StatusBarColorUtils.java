/*
 * Switches status bar icons between dark and light through a vendor window attribute reached by
 * reflection, for a Window or an Activity's window.
 */
package com.bilibili.lib.ui.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 魅族系统状态栏深色图标：通过 WindowManager.LayoutParams.meizuFlags 设置
 */
final class StatusBarColorUtils {

    private StatusBarColorUtils() {
    }

    static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        setStatusBarDarkIcon(activity.getWindow(), dark);
    }

    static void setStatusBarDarkIcon(Window window, boolean dark) {
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag field is static, so it is read with a null receiver; its bit is then set
            // for dark or cleared for light in meizuFlags, e.g. dark with the bit already set
            // leaves the value unchanged.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            window.setAttributes(lp);
        } catch (Exception ignored) {
            // not a Meizu ROM
        }
    }
}
