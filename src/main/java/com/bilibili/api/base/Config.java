/*
 * Decides whether the running app is debuggable by reading the flag bits of its ApplicationInfo.
 */
package com.bilibili.api.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.bilibili.base.BiliContext;

/**
 * Build-level switches of the api library.
 */
public class Config {

    /**
     * True when the running app is a debuggable build.
     */
    public static boolean isDebuggable() {
        Application app = BiliContext.application();
        // Gives false instead of failing when BiliContext has no application yet.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
