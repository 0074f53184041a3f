/*
 * Thin logging wrappers that prefix each tag with ModLog- and forward to LogFacade at debug,
 * error, info or warn level, e.g. tag Env becomes ModLog-Env.
 */
package com.bilibili.lib.mod;

import androidx.annotation.NonNull;

import tv.danmaku.android.log.LogFacade;

@SuppressWarnings("WeakerAccess")
class ModLog {
    private static final String PRE_TAG = "ModLog-";

    public static void d(@NonNull String tag, @NonNull String msg) {
        LogFacade.debug(PRE_TAG + tag, msg);
    }

    public static void e(@NonNull String tag, @NonNull String msg) {
        LogFacade.error(PRE_TAG + tag, msg);
    }

    public static void i(@NonNull String tag, @NonNull String msg) {
        LogFacade.info(PRE_TAG + tag, msg);
    }

    public static void w(@NonNull String tag, @NonNull String msg) {
        LogFacade.warn(PRE_TAG + tag, msg);
    }
}
