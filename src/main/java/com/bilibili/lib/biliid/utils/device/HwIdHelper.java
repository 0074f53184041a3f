/*
 * Produces a persistent hardware-based device id. getDid checks a static cache, then the value
 * stored by EnvironmentManager, and only then builds one with getHwId and stores it. getHwId joins
 * the Wi-Fi MAC, Bluetooth address, MMC id and USB id with '|'. When all four are blank it falls
 * back to Android ID plus model. It obscures the result with encode, a reversible XOR chain plus
 * URL-safe Base64 that decode undoes.
 */
package com.bilibili.lib.biliid.utils.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bilibili.commons.StringUtils;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.DeviceInfo;
import com.bilibili.droid.SystemProperties;
import com.bilibili.lib.biliid.api.EnvironmentManager;

public class HwIdHelper {

    /**
     * Cached id; once non-empty, getDid returns it without touching EnvironmentManager.
     */
    private static String sDid;
    /** mmc_id */
    private static String sMmcId;
    /** UsbId */
    private static String sUsbId;

    /**
     * Needs a non-empty string, since the last character is read before the try. Undoes encode by
     * walking from the end and XORing each byte with the still-encoded byte before it, then XORing
     * the first byte with the length. Example: encoded 0x63,0x01 (length 2) gives 0x62 and then
     * 0x61, i.e. "ab". Any decoding failure returns the input unchanged.
     */
    @VisibleForTesting
    public static String decode(String rawStr) {
        byte[] raw = null;
        int flag = (rawStr.charAt(rawStr.length() - 1) != '=')
                ? Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP
                : Base64.URL_SAFE | Base64.NO_WRAP;
        try {
            raw = Base64.decode(rawStr.getBytes(), flag);
            for (int i = raw.length - 1; i > 0; i--) {
                raw[i] = (byte) ((raw[i - 1] ^ raw[i]) & 0xFF);
            }
            raw[0] ^= (byte) (raw.length & 0xFF);
            return new String(raw);
        } catch (Exception e) {
            return rawStr;
        }
    }


    /**
     * Needs a non-empty string. XORs the first byte with the length, then chains each byte with
     * the already-transformed previous one, so "ab" (0x61,0x62) becomes 0x63,0x01 before URL-safe,
     * unpadded Base64.
     */
    @VisibleForTesting
    public static String encode(String rawStr) {
        byte[] raw = rawStr.getBytes();
        raw[0] ^= (byte) (raw.length & 0xFF);
        for (int i = 1; i < raw.length; i++) {
            raw[i] = (byte) ((raw[i - 1] ^ raw[i]) & 0xFF);
        }
        try {
            return new String(Base64.encode(raw, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        } catch (Exception e) {
            return rawStr;
        }
    }

    public static String getDid(@Nullable Context context) {
        if (!TextUtils.isEmpty(sDid)) {
            return sDid;
        }
        // A null context returns an empty string without caching, so a later call with a context
        // still resolves the id.
        if (context == null) {
            // 没有 context 时先返回空.
            return "";
        }

        sDid = EnvironmentManager.getInstance().getDid(context);
        if (!TextUtils.isEmpty(sDid)) {
            return sDid;
        }

        sDid = getHwId(context);
        // The generated id is written back so the next lookup through EnvironmentManager finds it
        // instead of recomputing.
        EnvironmentManager.getInstance().setDid(sDid, context);
        return sDid;
    }

    public static String getDid16(Context ctx) {
        String md5 = DigestUtils.md5(getDid(ctx));
        // Keeps the last 16 hex characters of the digest (index 16 onward).
        return md5.substring(16);
    }

    public static String getDid32(Context ctx) {
        String md5 = DigestUtils.md5(getDid(ctx));
        return md5;
    }

    //
    // * 算法:
    // *   getHwID2 返回: mac_addr|bdaddr|mmc_id|usb_id
    // *   getHwId 中若其位数过少, 则改成:
    // *   android_id + clean(device_name)
    // *
    // *   最终结果 = encode(上述字符串)
    //
    public static String getHwID2(Context context) {
        StringBuffer buf = new StringBuffer();

        String wifiMacAddr = getWifiMacAddr(context);
        if (wifiMacAddr != null) {
            wifiMacAddr = wifiMacAddr.replaceAll("", "").toLowerCase();
            if (isValidMac(wifiMacAddr)) {
                buf.append(wifiMacAddr);
            }
        }
        // Separators are appended even for skipped fields, so the result always holds three '|'
        // and is exactly "|||" when every field is empty; getHwId relies on this for its length
        // check.
        buf.append('|');

        String bdaddr = SystemProperties.get("persist.service.bdroid.bdaddr");
        if (bdaddr.length() > 0) {
            bdaddr = bdaddr.replaceAll("", "").toLowerCase();
            if (isValidMac(bdaddr)) {
                buf.append(bdaddr);
            }
        }
        buf.append('|');

        String mmcId = getMmcId();
        if (mmcId != null) {
            buf.append(mmcId.toLowerCase());
        }
        buf.append('|');

        String usbId = getUsbId();
        if (usbId != null) {
            buf.append(usbId.toLowerCase());
        }

        return buf.toString();
    }

    static String getHwId(Context context) {
        String hwid2 = getHwID2(context);
        if (hwid2.length() < 4) {
            // String concatenation turns a null ANDROID_ID into the text "null".
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
            hwid2 = androidId + StringUtils.deleteWhitespace(android.os.Build.MODEL);
        }
        hwid2 = encode(hwid2);
        return hwid2;
    }

    /**
     * Looks the MMC id up once and keeps it for the process; getUsbId works the same way.
     */
    private static synchronized String getMmcId() {
        if (sMmcId != null) {
            return sMmcId;
        }
        sMmcId = MmcId.getMyMmmcId();
        return sMmcId;
    }

    private static synchronized String getUsbId() {
        if (sUsbId != null) {
            return sUsbId;
        }
        sUsbId = UsbId.getMyUsbId();
        return sUsbId;
    }

    @Nullable
    public static synchronized String getWifiMacAddr(@NonNull Context context) {
        return DeviceInfo.getWifiMacAddr(context);
    }

    private static boolean isValidMac(String mac) {
        // MAC 为 null 或长度不对时早点 return
        if (mac == null || mac.length() != 12) { return false; }

        // After the length check, rejects a string made of one repeated character, e.g.
        // "000000000000"; any differing character makes it valid.
        char c = mac.charAt(0);
        for (int i = 1; i < mac.length(); i++) {
            if (c != mac.charAt(i)) {
                return true;
            }
        }
        return false;
    }

}
