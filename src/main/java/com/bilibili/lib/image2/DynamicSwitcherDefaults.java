/*
 * Fallback values behind each DynamicSwitcher default method. Each method takes the switcher as
 * callback but never reads it, so every result is a constant.
 */
package com.bilibili.lib.image2;

import android.graphics.Point;

public final class DynamicSwitcherDefaults {

    public static boolean isRequiredHD(DynamicSwitcher callback) {
        return true;
    }

    public static boolean isEnableQualityParam(DynamicSwitcher callback) {
        return true;
    }

    public static Boolean isEnableGif2Webp(DynamicSwitcher callback) {
        return Boolean.TRUE;
    }

    public static boolean isEnableGif2WebpQuality(DynamicSwitcher callback) {
        return true;
    }

    public static int getConfigStep(DynamicSwitcher callback) {
        return 0;
    }

    public static boolean isEnableGcByClearingMemoryCaches(DynamicSwitcher callback) {
        return false;
    }

    public static boolean isEnableFirstFrameForGif(DynamicSwitcher callback) {
        return true;
    }

    /**
     * Fixed values are returned: 10 here and 15 for the read timeout below. The caller that reads
     * them decides the unit.
     */
    public static int getImageConnectTimeout(DynamicSwitcher callback) {
        return 10;
    }

    public static int getImageReadTimeout(DynamicSwitcher callback) {
        return 15;
    }

    /**
     * Echoes the input size, so width 300 and height 200 give Point(300, 200). The callback and
     * prefixKey are not used.
     */
    public static Point getConfigStyleLevelSize(DynamicSwitcher callback, String prefixKey, int width, int height) {
        return new Point(width, height);
    }

}
