/*
 * Wraps PackageManager lookups so that a null argument, an unknown package or a runtime failure
 * during the lookup all come back as null instead of an exception. The install check and the
 * version-code reader build on that.
 */
package com.bilibili.droid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bilibili.base.BiliContext;

public class PackageManagerHelper {
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static ApplicationInfo getApplicationInfo(Context context, String packageName, int flags) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        // Flags 0 asks only for the basic PackageInfo, and a null from any failure reads as not
        // installed.
        return getPackageInfo(context, packageName, 0) != null;
    }

    /** The version code of this app. */
    public static int getVersionCode() {
        // Returns 0 when there is no application context yet or the app's own info cannot be read.
        Context context = BiliContext.application();
        PackageInfo info = context == null ? null : getPackageInfo(context, context.getPackageName(), 0);
        return info == null ? 0 : info.versionCode;
    }
}
