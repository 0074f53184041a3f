/*
 * Gathers device identifiers: the Android ID, the IMEI, a freshly generated unique ID and the
 * Wi-Fi MAC address. The Android ID, IMEI and MAC are kept in static fields so that later calls
 * skip the system queries. The getters are unsynchronized, so concurrent first calls may each run
 * the query. getUniqueID builds a new 16-byte value from time and random ints through the getBytes
 * helper. getWifiMacAddr tries several sources in turn until one yields an address.
 */
package com.bilibili.droid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bilibili.commons.RandomUtils;
import com.bilibili.commons.io.FileUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import tv.danmaku.android.log.LogFacade;

public class DeviceInfo {
    private static final String TAG = "droid.DeviceInfo";
    /**
     * An address getWifiMacAddr will not accept from WifiManager; on this value it moves on to the
     * sysfs and NetworkInterface sources.
     */
    private static final String FAKE_MAC = "02:00:00:00:00:00";

    /**
     * Cached MAC. Any non-null value left here by an earlier call is returned without repeating
     * the lookups, so a first result sticks for the life of the class.
     */
    private static String sWifiMac;

    // IMEI
    private static final String IMEI_NA = "000000000000000";
    // MEID
    private static final String MEID_NA = "00000000000000";

    /**
     * Cached IMEI. An empty value is not treated as cached, so getImei retries the
     * TelephonyManager lookup on every call until it gets a usable id.
     */
    @Nullable
    private static String IMEI = null;

    /**
     * Cached Android ID. A null or empty result is not treated as cached, so a failed lookup is
     * retried on the next call.
     */
    @Nullable
    private static String ANDROID_ID = null;

    @SuppressLint("HardwareIds")
    public static String getAndroidId(@NonNull Context context) {
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        }
        try {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogFacade.logException(TAG, e.getCause());
        }
        return ANDROID_ID;
    }

    /**
     * Splits an int into four big-endian bytes by taking the remainder mod 256 and shifting right
     * by 8 at each step; e.g. 258 gives {0, 0, 1, 2}. For negative values the remainder is
     * negative, but the byte cast keeps the same low 8 bits, so -1 gives four 0xFF bytes.
     */
    private static byte[] getBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = ((byte) (value % 256));
        int temp = value >> 8;
        bytes[2] = ((byte) (temp % 256));
        temp >>= 8;
        bytes[1] = ((byte) (temp % 256));
        bytes[0] = ((byte) ((temp >> 8) % 256));
        return bytes;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @NonNull
    public static String getImei(@NonNull Context context) {
        if (!TextUtils.isEmpty(IMEI)) {
            return IMEI;
        }

        // Without READ_PHONE_STATE the lookup is skipped and the method falls through to return an
        // empty string.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    IMEI = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                    LogFacade.logMessage(TAG, e.getMessage());
                }
            }
        }
        // Normalizes the result so the method never returns null: a missing id, or one equal to
        // IMEI_NA or MEID_NA, becomes "".
        if (!TextUtils.isEmpty(IMEI)) {
            if (IMEI_NA.equals(IMEI) || MEID_NA.equals(IMEI)) {
                IMEI = "";
            }
        } else {
            IMEI = "";
        }
        return IMEI;
    }

    /**
     * Bytes 0-3 hold the Unix time in seconds cast to int, 4-7 the low 32 bits of
     * System.nanoTime(), and 8-15 two RandomUtils ints, each laid out by getBytes. Flag 2 is
     * Base64.NO_WRAP, so the 16 bytes encode to a 24-character string with no line break. Nothing
     * is cached, so every call builds a new value.
     */
    public static final String getUniqueID() {
        byte[] bytes = new byte[16];
        System.arraycopy(DeviceInfo.getBytes((int) (System.currentTimeMillis() / 1000L)), 0, bytes, 0, 4);
        System.arraycopy(DeviceInfo.getBytes((int) System.nanoTime()), 0, bytes, 4, 4);
        System.arraycopy(DeviceInfo.getBytes(RandomUtils.nextInt()), 0, bytes, 8, 4);
        System.arraycopy(DeviceInfo.getBytes(RandomUtils.nextInt()), 0, bytes, 12, 4);
        return Base64.encodeToString(bytes, 2);
    }

    @SuppressLint("HardwareIds")
    @Nullable
    public static String getWifiMacAddr(@NonNull Context context) {
        try {
            if (null != sWifiMac) {
                return sWifiMac;
            }

            // 从系统属性中获取
            sWifiMac = SystemProperties.get("wlan.lge.wifimac");
            if (sWifiMac.length() > 0) {
                return sWifiMac;
            }

            // 从wifiManager 中获取
            if (null != context) {
                Context appContext = context.getApplicationContext();
                WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                if (null != wm) {
                    WifiInfo wi = wm.getConnectionInfo();
                    if (null != wi) {
                        sWifiMac = wi.getMacAddress();
                        if (!FAKE_MAC.equals(sWifiMac)) {
                            return sWifiMac;
                        }
                    }
                }
            }

            // 从sys文件中获取
            String interfaceName = SystemProperties.get("wifi.interface");
            if (TextUtils.isEmpty(interfaceName)) {
                interfaceName = "wlan0";
            }

            sWifiMac = FileUtils.fileGetLine(new File("/sys/class/net/" + interfaceName + "/address"));

            // Last source: scan the NetworkInterface entries for one whose name equals
            // interfaceName ignoring case, and write its hardware address as upper-case hex pairs
            // joined by colons. For example, {0x1A, (byte) 0xBF} becomes "1A:BF", because %02X
            // prints a negative byte as its unsigned value.
            if (TextUtils.isEmpty(sWifiMac)) {
                // 从系统方法中获取
                try {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface
                            .getNetworkInterfaces();
                    if (interfaces == null)
                        return sWifiMac;

                    while (interfaces.hasMoreElements()) {
                        NetworkInterface element = interfaces.nextElement();
                        if (element.getName().equalsIgnoreCase(interfaceName)) {
                            byte[] macAddrByte = element.getHardwareAddress();
                            // An interface with no hardware address ends the scan, leaving
                            // sWifiMac as the sysfs read set it.
                            if (macAddrByte == null) {
                                break;
                            }
                            StringBuilder macAddr = new StringBuilder();
                            for (byte mac : macAddrByte) {
                                macAddr.append(String.format("%02X:", mac));
                            }
                            if (macAddr.length() > 0) {
                                // 去掉尾部':'
                                macAddr.deleteCharAt(macAddr.length() - 1);
                            }
                            sWifiMac = macAddr.toString();
                        }

                    }

                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            return sWifiMac;
        }

        return sWifiMac;
    }
}
