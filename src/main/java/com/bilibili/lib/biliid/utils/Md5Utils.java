/*
 * Builds a device fingerprint from BiliIds.fingerprint(): an MD5 hex digest of it with one
 * character overwritten, where findC, run on the digest's hex values, picks both the position and
 * the replacement taken from STR_DIGITS.
 */
package com.bilibili.lib.biliid.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bilibili.commons.security.DigestUtils;
import com.bilibili.lib.biliid.api.BiliIds;

public class Md5Utils {

    public static String encoderByMd5(String s_in) {
        return DigestUtils.md5(s_in);
    }

    /**
     * Jumps back from idx by list[idx] and wraps into the upper half. It then walks back list[idx]
     * more steps inside that half and returns (the value there + steps) mod half, so the result is
     * always 0..half-1. Example with 32 entries: idx 31 with list[31]=5 gives 26; list[26]=3 walks
     * back to 23; list[23]=14 gives 17 % 16 = 1.
     */
    private static int findC(@NonNull int[] list, int idx) {
        int num = list.length;
        int half = num / 2;
        idx = idx - list[idx];
        if (idx < half) {
            idx = num - (half - idx);
        }
        int n = list[idx];
        // 在后半段中向前移动 n 步, 越界时回到末尾
        for (int i = 0; i < n; i++) {
            idx--;
            if (idx < half) {
                idx = num - 1;
            }
        }
        int m = list[idx] + n;
        return m % half;
    }

    /**
     * 算法里用到的常量
     * 修改了STR_DIGITS的值会改变生成的设备指纹
     */
    private static final String STR_DIGITS[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                                                "", "", "", "", "", ""};

    private static String generateDeviceFingerprint(String android_id) {

        String md5 = encoderByMd5(android_id);


        int[] list = new int[md5.length()];
        for (int i = 0; i < md5.length(); i++) {
            list[i] = Integer.parseInt(md5.substring(i, i + 1), 16);
        }


        int idx1 = findC(list, list.length - 1);
        int idx2 = findC(list, list.length - 1 - 1);

        StringBuilder stringBuilder = new StringBuilder(md5);
        stringBuilder.replace(idx1, idx1 + 1, STR_DIGITS[idx2]);
        return stringBuilder.toString();
    }

    public static String getDeviceFingerprint() {
        if (TextUtils.isEmpty(BiliIds.fingerprint())) { return null; }
        return generateDeviceFingerprint(BiliIds.fingerprint());
    }
}
