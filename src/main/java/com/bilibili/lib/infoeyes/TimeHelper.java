/*
 * Formats instants as yyyyMMddHHmmss strings and measures the elapsed time between two millisecond
 * instants in whole units.
 */
package com.bilibili.lib.infoeyes;

import com.bilibili.commons.time.FastDateFormat;

/**
 * 日期相关的帮助方法
 */
public class TimeHelper {

    public static String getSecondsTimestampString() {
        return getSecondsTimestampString(System.currentTimeMillis());
    }

    /**
     * Each unit method truncates the millisecond delta by integer division, so 90,000 ms gives 1
     * minute and 0 hours.
     */
    public static long getTimeDeltaDays(long startMilliSeconds, long endMilliSeconds) {
        return getTimeDeltaMilliSeconds(startMilliSeconds, endMilliSeconds) / 86_400_000L;
    }

    public static long getTimeDeltaHours(long startMilliSeconds, long endMilliSeconds) {
        return getTimeDeltaMilliSeconds(startMilliSeconds, endMilliSeconds) / 3_600_000L;
    }

    public static long getTimeDeltaMinutes(long startMilliSeconds, long endMilliSeconds) {
        return getTimeDeltaMilliSeconds(startMilliSeconds, endMilliSeconds) / 60_000L;
    }

    public static long getTimeDeltaSeconds(long startMilliSeconds, long endMilliSeconds) {
        return getTimeDeltaMilliSeconds(startMilliSeconds, endMilliSeconds) / 1000L;
    }

    public static String getSecondsTimestampString(long milliSeconds) {
        return FastDateFormat.getInstance("yyyyMMddHHmmss").format(milliSeconds);
    }

    public static long getTimeDeltaMilliSeconds(long startMilliSeconds, long endMilliSeconds) {
        // A start later than the end is treated as 0, so the result is the end value itself rather
        // than a negative delta; start 5000 and end 3000 give 3000.
        if (startMilliSeconds > endMilliSeconds) {
            startMilliSeconds = 0;
        }
        return endMilliSeconds - startMilliSeconds;
    }
}
