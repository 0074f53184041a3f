/*
 * Builds the value of a device-data request header: sorted key=value pairs describing the device
 * are joined with '&', followed by a fresh 16-character random string, encrypted through AesUtils
 * with a salt the native getSaltSign derives from that same random string, then prefixed with the
 * random string and Base64-encoded twice. The static initializer loads the native library that
 * getSaltSign needs. An MD5 hex helper is also offered.
 */
package cn.dravanor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.bilibili.lib.biliid.api.BiliIds;
import com.bilibili.lib.biliid.api.BuvidHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.random.Random;

public class BFHeaderDataUtils {
    static {
        System.loadLibrary("dravanor");
    }

    /**
     * 拼接设备信息并加密，返回两次 Base64 编码后的结果
     */
    public static String buildHeader(Context context) {
        String buvid = BuvidHelper.getInstance().getBuvid();
        List<String> kvDataLst = new ArrayList<>();
        kvDataLst.add("DN=" + buvid);
        kvDataLst.add("FP=" + BiliIds.fingerprint());
        kvDataLst.add("MT=" + Build.MODEL);
        kvDataLst.add("OS=Android" + Build.VERSION.RELEASE);
        kvDataLst.add("CH=" + getChannel(context));
        // Sorting whole 'KEY=value' strings orders the entries by their two-letter keys (CH, DN,
        // FP, MT, OS), so the joined text does not depend on insertion order.
        Collections.sort(kvDataLst);
        StringBuilder kvDataJson = new StringBuilder();
        for (int i = 0; i < kvDataLst.size(); i++) {
            kvDataJson.append(kvDataLst.get(i));
            if (i < kvDataLst.size() - 1) {
                kvDataJson.append("&");
            }
        }
        String kvData = kvDataJson.toString();
        String randomString = randomString();
        // The same random string feeds the salt, is appended to the plain data and is passed to
        // the encryption, so all three must use one value.
        String salt = getSaltSign(randomString);
        String tempKvData = (kvData + randomString);
        String encryptData = AesUtils.encryptAes(salt, tempKvData, randomString);
        // If encryption yields null, the header becomes an empty string rather than a partial
        // value.
        if (encryptData != null) {
            String header = randomString + encryptData;
            // The random string travels unencrypted ahead of the ciphertext; both Base64 passes
            // use NO_WRAP so no line breaks enter the header.
            return Base64.encodeToString(Base64.encodeToString(header.getBytes(), Base64.NO_WRAP).getBytes(), Base64.NO_WRAP);
        } else {
            return "";
        }
    }

    /**
     * Reads the channel entry from the application's meta-data; returns null for a null context, a
     * missing PackageManager or meta-data bundle, or when the package lookup fails.
     */
    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        String channel = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    channel = "" + appInfo.metaData.get("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    private static native String getSaltSign(String string);

    private static String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz";

    /**
     * Draws 16 characters, each picked independently from the 36 digits and lowercase letters by
     * Kotlin's default Random.
     */
    private static String randomString() {
        Random random = Random.Default;
        StringBuilder str = new StringBuilder();
        int alphabetLength = ALPHABET.length();

        for (int i = 0; i < 16; i++) {
            int index = random.nextInt(alphabetLength);
            char randomChar = ALPHABET.charAt(index);
            str.append(randomChar);
        }

        return str.toString();
    }


    private static String md5(String input) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] digest = messageDigest.digest(input.getBytes());
        return toHex(digest);
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Each byte yields two hex digits, high nibble first; the mask removes sign-extended
            // bits, so byte -1 gives 'f' then 'f'.
            sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            sb.append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Returns the 32-character lowercase MD5 hex of content's default-charset bytes, or an empty
     * string when MD5 is unavailable.
     */
    public static String getKey(String content) {
        String KEY = "";
        try {
            KEY = md5(content);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return KEY;
    }

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
}
