/*
 * Small device and process checks: thin wrappers over process and system-property helpers, vendor
 * and version tests built on system properties and Build fields, and min/max over mixed arguments.
 */
package com.bilibili.lib.biliid.utils;

import android.os.Build;
import android.text.TextUtils;

import com.bilibili.commons.io.FileUtils;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.droid.SystemProperties;

import java.io.File;

public class MiscHelper {

    @Deprecated
    public static String myProcName() {
        return ProcessUtils.myProcName();
    }

    public static String getprop(String key) {
        return SystemProperties.get(key);
    }

    /**
     * True in any process other than the app's main process.
     */
    @Deprecated
    public static boolean isMeService() {
        return !ProcessUtils.isMainProcess();
    }

    public static boolean isCyanogenMod() {
        String ver = SystemProperties.get("ro.cm.version");
        return ver.length() > 0;
    }

    /**
     * Returns true only when the property value parses as an integer of 6 or more; an empty value
     * or non-numeric text gives false.
     */
    public static boolean isMIUIV6Later() {
        String version = SystemProperties.get("");
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        version = version.replaceAll("", "");
        try {
            return Integer.parseInt(version) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isMIUI() {
        String ver = SystemProperties.get("");
        return ver.length() > 0;
    }

    public static boolean isSamsung70() {
        // VERSION_CODES.N is API 24, so this needs Android 7.0 or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isSamsung();
    }

    /**
     * 判断是否为三星机型
     */
    public static boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // A blank MODEL also gives false, though only the manufacturer is compared after this.
        if (TextUtils.isEmpty(manufacturer) || TextUtils.isEmpty(model)) {
            return false;
        }
        return manufacturer.equalsIgnoreCase("samsung");
    }

    /**
     * Non-Integer arguments are skipped, so with none left the result is Integer.MAX_VALUE; e.g.
     * min(3, "x", 1L, -2) returns -2, since 1L is a Long and is ignored.
     */
    public static int min(Object... vals) {
        int min_val = Integer.MAX_VALUE;

        for (int i = 0; i < vals.length; i++) {
            int v;

            if (vals[i] instanceof Integer) {
                v = (int) vals[i];
                if (v < min_val) {
                    min_val = v;
                }
            }
        }

        return min_val;
    }

    /**
     * Mirrors min: skips non-Integer values and returns Integer.MIN_VALUE when none remain.
     */
    public static int max(Object... vals) {
        int max_val = Integer.MIN_VALUE;

        for (int i = 0; i < vals.length; i++) {
            int v;

            if (vals[i] instanceof Integer) {
                v = (int) vals[i];
                if (v > max_val) {
                    max_val = v;
                }
            }
        }

        return max_val;
    }

    public static String fileGetLine(File f) {
        return FileUtils.fileGetLine(f);
    }
}
