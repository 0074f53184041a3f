/*
 * Keeps one identifier in a static field shared by all callers in the process, and reads and
 * writes go straight to it.
 */
package com.bilibili.api;

/**
 * Process-wide holder. get returns null until set is called, and each set replaces the previous
 * value.
 */
public class DisplayID {
    private static String sId;

    public static String get() {
        return sId;
    }

    public static void set(String id) {
        sId = id;
    }
}
