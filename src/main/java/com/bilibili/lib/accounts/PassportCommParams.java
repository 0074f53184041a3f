/*
 * Builds the device parameter map sent with passport requests, reading ids from
 * AccountConfig.paramDelegate and names from Build.
 */
package com.bilibili.lib.accounts;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class PassportCommParams {
    public static Map<String, String> createDeviceParams() {
        return attachDeviceParams(null);
    }


    /**
     * Returns a new map, leaving customParams unchanged; the fixed keys are written after putAll,
     * so they overwrite custom entries with the same name.
     */
    public static Map<String, String> attachDeviceParams(Map<String, String> customParams){
        Map<String, String> params = new HashMap<>();
        if (customParams != null) {
            params.putAll(customParams);
        }
        params.put("device", "phone");
        // local_id and buvid are both filled from getBuvid, so they carry the same value.
        params.put("local_id", getLocalId());
        params.put("bili_local_id", getBiliLocalId());
        params.put("device_id", getDeviceId());
        params.put("buvid", AccountConfig.paramDelegate.getBuvid());
        params.put("device_name", getDeviceName());
        params.put("device_platform", getDevicePlatFrom());
        return params;
    }


    public static String getLocalId(){
        return AccountConfig.paramDelegate.getBuvid();
    }


    public static String getBiliLocalId() {
        return AccountConfig.paramDelegate.getBiliLocalID();
    }

    public static String getDeviceId() {
        return AccountConfig.paramDelegate.getDeviceID();
    }

    public static String getDeviceName() {
        // Manufacturer and model are joined with no separator; getDevicePlatFrom prefixes
        // "Android" and the release in the same way.
        return Build.MANUFACTURER + Build.MODEL;
    }

    public static String getDevicePlatFrom() {
        return "Android" + Build.VERSION.RELEASE + Build.MANUFACTURER + Build.MODEL;
    }
}
