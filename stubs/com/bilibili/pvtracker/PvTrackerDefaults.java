// Stand-in for the maker's page-view tracking library (analytics SDK, not served): default key and switch.
package com.bilibili.pvtracker;

/**
 * Defaults for IPvTracker: the key is the page's class name and identity hash; every page reports.
 */
public final class PvTrackerDefaults {

    private PvTrackerDefaults() {
    }

    public static String uniqueKey(Object page) {
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }

    public static boolean shouldReport(Object page) {
        return true;
    }
}
