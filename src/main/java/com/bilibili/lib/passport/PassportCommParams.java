/*
 * Builds the device-identification map sent with passport requests. attachDeviceParams copies the
 * caller's entries into a new HashMap before setting fixed device keys, so those keys overwrite
 * any caller values of the same name.
 */
package com.bilibili.lib.passport;

import android.os.Build;

import com.bilibili.lib.biliid.api.BiliIds;
import com.bilibili.lib.biliid.api.BuvidHelper;

import java.util.HashMap;
import java.util.Map;

public class PassportCommParams {

    /**
     * A null source gives only the device keys; the source map itself is not modified.
     */
    public static Map<String, String> attachDeviceParams(Map<String, String> source) {
        Map<String, String> payload = new HashMap<>();
        if (source != null) {
            payload.putAll(source);
        }
        payload.put("device", "phone");
        payload.put("local_id", getLocalId());
        payload.put("bili_local_id", getBiliLocalId());
        payload.put("device_id", getDeviceId());
        payload.put("buvid", BuvidHelper.getInstance().getBuvid());
        payload.put("device_name", getDeviceName());
        payload.put("device_platform", getDevicePlatFrom());
        return payload;
    }

    public static Map<String, String> createDeviceParams() {
        return attachDeviceParams(null);
    }

    public static String getBiliLocalId() {
        return BiliIds.buvidLocal();
    }

    public static String getDeviceId() {
        return BiliIds.fingerprint();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + Build.MODEL;
    }

    /**
     * Parts are joined without separators, e.g. release 13, maker M and model X1 give
     * Android13MX1.
     */
    public static String getDevicePlatFrom() {
        return "Android" + Build.VERSION.RELEASE + Build.MANUFACTURER + Build.MODEL;
    }

    /**
     * Returns the same buvid value that attachDeviceParams also sends under buvid.
     */
    public static String getLocalId() {
        return BuvidHelper.getInstance().getBuvid();
    }

}
