/*
 * Reads total device memory from /proc/meminfo once and caches it in a static field.
 * getTotalMemoryInBytes opens the file, parseFileForValue finds the MemTotal line, and
 * extractValue pulls out the kilobyte figure, which is then scaled to bytes.
 */
package com.bilibili.lib.accounts.utils;

import com.bilibili.commons.io.IOUtils;

import java.io.FileInputStream;

public class CpuManager {
    /**
     * -1 means not yet read; an exception before the assignment leaves it at -1, so the next call
     * tries again.
     */
    private static long mTotalMemoryInBytes = -1;

    private static int extractValue(byte[] buffer, int pos) {
        for (int i = pos; i < buffer.length && buffer[i] != '\n'; i++)
            if (buffer[i] >= '0' && buffer[i] <= '9') {
                int k = i + 1;
                for (; k < buffer.length && buffer[k] >= '0' && buffer[k] <= '9'; k++);
                // Parses the first digit run after the token: a line such as "MemTotal:  3917456
                // kB" gives 3917456.
                return Integer.parseInt(new String(buffer, 0, i, k - i));
            }
        return -1;
    }

    public static long getTotalMemoryInBytes() {
        if (mTotalMemoryInBytes != -1) return mTotalMemoryInBytes;
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream("/proc/meminfo");
            mTotalMemoryInBytes = 1024L * parseFileForValue("MemTotal", inStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                IOUtils.closeQuietly(inStream);
            }
        }
        return mTotalMemoryInBytes;
    }

    private static int parseFileForValue(String token, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            // Only one read of up to 1024 bytes is searched, so a token beyond that point, or an
            // empty read that returns -1, yields -1.
            int len = stream.read(buffer);
            for (int i = 0; i < len; i++)
                if ((buffer[i] == '\n') || (i == 0)) {// match the token only at the start of a line
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < len; j++) {
                        if (buffer[j] != token.charAt(j - i)) break;
                        if (j == token.length() + i - 1) return extractValue(buffer, j);
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(stream);
        }
        return -1;
    }
}
