/*
 * Detects vendor systems from build data. MIUI is recognised by a system property read through
 * reflection, and Flyme by the Build.DISPLAY string.
 */
package cn.dravanor.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor system the device runs (MIUI, Flyme), for the status-bar workarounds of old
 * versions.
 */
public class RomChecker {

    public static boolean isMiui() {
        // Any failure in the lookup yields null, which counts as empty, so the answer is then
        // false.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        // Case is ignored, so "Flyme" and "FLYME" both match.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
