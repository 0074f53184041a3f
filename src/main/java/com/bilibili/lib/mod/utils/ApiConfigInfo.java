/*
 * Supplies the API cache interval through a pluggable delegate whose default implementation
 * returns zero.
 */
package com.bilibili.lib.mod.utils;

public class ApiConfigInfo {
    public interface Delegate {
        long getApiCacheInterval();
    }

    public static class DefaultDelegate implements Delegate {
        @Override
        public long getApiCacheInterval() {
            return 0L;
        }
    }
}
