/*
 * Keeps short-lived restrictions per key after server failures. An API code of -500 records one
 * for the given TTL, capped at 30 seconds, and an HTTP status of 500 or above records one for 3
 * seconds. getRestrictCode returns the stored code while the record is live and 0 otherwise.
 * Expired records are dropped lazily on lookup and in a sweep every 100 lookups, and the map is
 * accessed under the single instance's lock.
 */
package com.bilibili.okretro.restrict;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiRestrict {

    /**
     * 限频时间的最大值 (秒)
     **/
    private static final int MAX_TTL_API_ERROR = 30;
    /**
     * 当http code >= 500时, 频次限制的时间 3 ^= 3s
     **/
    private static final int DEFAULT_TTL_HTTP_ERROR = 3;
    /**
     * Number of lookups between sweeps of expired records.
     */
    @VisibleForTesting
    static final int AUTO_CLEAN_THREOLD = 100;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ApiRestrict instance;

    static class RestricInfo {

        public int code;
        /**
         * Absolute expiry time in epoch milliseconds.
         */
        public long endTime;
    }

    private final HashMap<String, RestricInfo> restriction;
    private int autoCleanCounter;

    private ApiRestrict() {
        restriction = new HashMap<>(12);
    }

    public static ApiRestrict getInstance() {
        if (instance == null) {
            synchronized (ApiRestrict.class) {
                if (instance == null) {
                    instance = new ApiRestrict();
                }
            }
        }

        return instance;
    }

    /**
     * ttl is in seconds. A ttl of zero or less is ignored, as is any code other than -500; for
     * example, (-500, 45) is stored for 30 seconds.
     */
    public void apiCodeRestrict(int code, int ttl, String uniqueKey) {
        if (ttl <= 0) {
            return;
        }

        switch (code) {
            case -500:
                break;

            default:
                return;
        }

        if (ttl > MAX_TTL_API_ERROR) {
            ttl = MAX_TTL_API_ERROR;
        }

        put(uniqueKey, code, ttl);
    }

    @VisibleForTesting
    void autoCleanCheck() {
        // The counter is not reset while the map is empty, so once it reaches the threshold, the
        // first lookup made with entries present sweeps at once.
        ++autoCleanCounter;
        if (autoCleanCounter < AUTO_CLEAN_THREOLD || restriction.isEmpty()) {
            return;
        }

        // clear outdated info
        long time = System.currentTimeMillis();
        Iterator<Map.Entry<String, RestricInfo>> iterator = restriction.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RestricInfo> next = iterator.next();
            RestricInfo restricInfo = next.getValue();
            if (time > restricInfo.endTime) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the sweep.
                iterator.remove();
            }
        }

        autoCleanCounter = 0;
    }

    @VisibleForTesting
    int count() {
        return restriction.size();
    }

    public synchronized int getRestrictCode(String uniqueKey) {
        RestricInfo restricInfo = getRestrictInfo(uniqueKey);
        return restricInfo == null ? 0 : restricInfo.code;
    }

    @VisibleForTesting
    synchronized RestricInfo getRestrictInfo(String uniqueKey) {
        autoCleanCheck();

        RestricInfo restricInfo = restriction.get(uniqueKey);
        if (restricInfo == null) {
            return null;
        }

        long endTime = restricInfo.endTime;
        long time = System.currentTimeMillis();
        // The strict comparison keeps a record live at exactly endTime.
        if (time > endTime) {
            restriction.remove(uniqueKey);
            return null;
        }

        return restricInfo;
    }

    public void httpCodeRestrict(int code, String uniqueKey) {
        // For example, 503 restricts the key for 3 seconds, while 404 records nothing.
        if (code < 500) {
            return;
        }

        put(uniqueKey, code, DEFAULT_TTL_HTTP_ERROR);
    }

    @VisibleForTesting
    synchronized void put(String key, int code, int ttl) {
        RestricInfo restricInfo = new RestricInfo();
        restricInfo.code = code;
        // Replaces any earlier record for the key, so the newest code and expiry win.
        restricInfo.endTime = System.currentTimeMillis() + ttl * 1000;
        restriction.put(key, restricInfo);
    }

    @VisibleForTesting
    void resetCounter() {
        autoCleanCounter = 0;
    }

}
