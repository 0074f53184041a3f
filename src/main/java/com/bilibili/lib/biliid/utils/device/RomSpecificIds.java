/*
 * Rejects identifiers that equal, ignoring case, an entry of a fixed list of known placeholder
 * values; anything not listed counts as valid.
 */
package com.bilibili.lib.biliid.utils.device;

import androidx.annotation.NonNull;

public final class RomSpecificIds {

    /**
     * Two IMEI strings treated as fake, matched with equalsIgnoreCase.
     */
    private static final String[] KNOWN_FAKE_IMEI = {
            "012345678912345",
            "812345678912345",
    };

    private static final String[] KNOWN_FAKE_WIFI_MAC = {
            "",
    };

    /**
     * Empty list, so isValidAndroidId returns true for every input.
     */
    private static final String[] KNOWN_FAKE_ANDROID_ID = {};

    public static boolean isValidImei(@NonNull String imei) {
        for (String s : KNOWN_FAKE_IMEI) {
            if (s.equalsIgnoreCase(imei)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidWifiMac(@NonNull String wifiMac) {
        for (String s : KNOWN_FAKE_WIFI_MAC) {
            if (s.equalsIgnoreCase(wifiMac)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidAndroidId(@NonNull String androidId) {
        for (String s : KNOWN_FAKE_ANDROID_ID) {
            if (s.equalsIgnoreCase(androidId)) {
                return false;
            }
        }
        return true;
    }
}
