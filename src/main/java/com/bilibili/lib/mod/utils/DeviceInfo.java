/*
 * Defines a delegate that reports a device access key, an emulator value and whether a network
 * failure came from user control; the default answers null, an empty string and false.
 */
package com.bilibili.lib.mod.utils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceInfo {
    public interface Delegate {
        String getAccessKey();

        String getEmulator();

        boolean isNetworkFailedByUserControl(@Nullable Throwable t);
    }

    public static class DefaultDelegate implements Delegate {
        @Override
        public String getAccessKey() {
            return null;
        }

        @Override
        public String getEmulator() {
            return "";
        }

        @Override
        public boolean isNetworkFailedByUserControl(@Nullable Throwable t) {
            return false;
        }
    }
}
