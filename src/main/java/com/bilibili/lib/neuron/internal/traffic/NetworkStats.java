/*
 * Mutable counter of mobile bytes tied to the calendar day of its timestamp.
 */
package com.bilibili.lib.neuron.internal.traffic;

import java.util.Calendar;

/**
 * Bytes sent over mobile networks today; a new day starts the count again.
 */
public final class NetworkStats {
    public long timestamp;
    public long bytes;

    public NetworkStats(long timestamp, long bytes) {
        this.timestamp = timestamp;
        this.bytes = bytes;
    }

    public void updateWDateCheck(long add) {
        long now = System.currentTimeMillis();
        // The day is compared by year and day of year in the default time zone; example: 5,000
        // bytes from yesterday 23:50 plus 200 now gives 200.
        if (!sameDay(timestamp, now)) {
            bytes = 0;
        }
        timestamp = now;
        bytes += add;
    }

    private static boolean sameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
