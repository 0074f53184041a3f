/*
 * Guesses the device vendor from Build fields by a case-insensitive substring match against the
 * listed maker names.
 */
package com.bilibili.droid;

import android.os.Build;

public class RomUtils {
    public static boolean isHuaweiRom() {
        return is("huawei") || is("honor");
    }

    public static boolean isOppoRom() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    public static boolean isVivoRom() {
        return is("vivo") || is("iqoo");
    }

    public static boolean isMeizuRom() {
        // Also matches when Build.DISPLAY contains the listed marker.
        return is("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    private static boolean is(String maker) {
        // A match in either MANUFACTURER or BRAND counts, and both are lowercased before the
        // substring test.
        return (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(maker))
                || (Build.BRAND != null && Build.BRAND.toLowerCase().contains(maker));
    }
}
