/*
 * Reports root when an su binary is found at one of a fixed list of paths.
 */
package com.bilibili.droid;

import java.io.File;

public class RootUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    /** Whether an su binary is present, without asking for it. */
    public static boolean checkRootPermissionSilent() {
        for (String path : SU_PATHS) {
            // Only file existence is tested, and the first path found ends the scan with true.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
