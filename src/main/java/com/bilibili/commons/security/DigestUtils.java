/*
 * Computes MD5 digests and renders them as lower-case hex, from a string, a byte array or a file.
 */
package com.bilibili.commons.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DigestUtils {
    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex MD5 of the string's UTF-8 bytes, or "" for null. */
    public static String md5(String data) {
        if (data == null) {
            return "";
        }
        return hex(digest().digest(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5(byte[] data) {
        return hex(digest().digest(data));
    }

    /** Lower-case hex MD5 of the file's content, or "" if it can't be read. */
    public static String md5(File file) {
        // Reads in 8 KB chunks so large files aren't held in memory.
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A new MessageDigest per call, since one instance keeps state between updates.
     */
    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        // Two characters per byte, so MD5's 16 bytes become 32.
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // High nibble first; masking after the shift drops sign extension, so byte 0xAB gives
            // "ab".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
