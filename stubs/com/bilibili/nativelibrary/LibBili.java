// Stand-in for the maker's native signing library (app key, query signature, AES of stored data).
package com.bilibili.nativelibrary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key of an app is derived from its mobi_app and key index; a query is signed with the MD5 of
 * its sorted, encoded form followed by the secret of its key; AES keys are derived from a key
 * string.
 */
public final class LibBili {

    private LibBili() {
    }

    public static String getAppKey(String mobiApp) {
        return getAppKey(mobiApp, 0, 0);
    }

    public static String getAppKey(String mobiApp, int keyIndex, int flags) {
        return md5(String.valueOf(mobiApp) + ":" + keyIndex).substring(0, 16);
    }

    private static String secretOf(String appKey) {
        return md5("secret:" + appKey);
    }

    public static SignedQuery signQuery(Map<String, String> params) {
        return signQuery(params, 0, 0);
    }

    public static SignedQuery signQuery(Map<String, String> params, int keyIndex, int flags) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null) sorted.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        String appKey = sorted.get("appkey");
        if (appKey == null) {
            appKey = getAppKey("android", keyIndex, flags);
            sorted.put("appkey", appKey);
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        String raw = query.toString();
        return new SignedQuery(raw, md5(raw + secretOf(appKey)));
    }

    public static byte[] aesEncrypt(String key, byte[] plain) throws InvalidKeyException {
        return aes(Cipher.ENCRYPT_MODE, key, plain);
    }

    public static byte[] aesDecrypt(String key, byte[] cipherText) throws InvalidKeyException {
        return aes(Cipher.DECRYPT_MODE, key, cipherText);
    }

    private static byte[] aes(int mode, String key, byte[] data) throws InvalidKeyException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes(String.valueOf(key)));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
            return cipher.doFinal(data);
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes(s));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }
}
