/*
 * Forwards formatted warning logs, with the format string and its arguments unchanged, to
 * LogFacade, so the library logs through one place.
 */
package com.bilibili.api.base.util;

import tv.danmaku.android.log.LogFacade;

/**
 * Log calls of the api library, handed to the app's log.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void wfmt(String tag, String format, Object... args) {
        LogFacade.warnFormat(tag, format, args);
    }
}
