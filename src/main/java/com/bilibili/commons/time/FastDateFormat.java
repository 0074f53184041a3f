/*
 * Hands out one shared formatter per pattern string, each backed by a per-thread SimpleDateFormat,
 * because one SimpleDateFormat must not be used by several threads at once. getInstance finds or
 * creates the formatter, and the format methods then use the calling thread's own copy.
 */
package com.bilibili.commons.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/** A thread-safe date formatter, cached by pattern. */
public class FastDateFormat {
    /**
     * Keyed by the exact pattern text, and entries are never removed.
     */
    private static final ConcurrentHashMap<String, FastDateFormat> sCache = new ConcurrentHashMap<>();

    private final ThreadLocal<SimpleDateFormat> format;

    private FastDateFormat(final String pattern) {
        format = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                // Read once per thread on first use, so each thread formats in the default locale
                // that was current when it first called format.
                return new SimpleDateFormat(pattern, Locale.getDefault());
            }
        };
    }

    public static FastDateFormat getInstance(String pattern) {
        FastDateFormat instance = sCache.get(pattern);
        if (instance == null) {
            instance = new FastDateFormat(pattern);
            // Two threads racing on a new pattern may both build an instance, but putIfAbsent
            // keeps the first one and the other thread adopts it, so every caller shares one
            // formatter.
            FastDateFormat previous = sCache.putIfAbsent(pattern, instance);
            if (previous != null) {
                instance = previous;
            }
        }
        return instance;
    }

    public String format(long millis) {
        return format.get().format(new Date(millis));
    }

    public String format(Date date) {
        return format.get().format(date);
    }
}
