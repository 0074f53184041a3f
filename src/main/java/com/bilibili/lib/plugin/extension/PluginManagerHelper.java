/*
 * Uses a double-checked lock. The volatile flag lets later calls return without locking, and it is
 * set only after PluginManager.init returns, so an init that throws leaves it false and the next
 * call tries again.
 */
package com.bilibili.lib.plugin.extension;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bilibili.lib.plugin.PluginsConfig;

/**
 * Initialises PluginManager once, with the default retry count and the app's debug flag.
 */
public class PluginManagerHelper {

    private static volatile boolean sInitialized;

    public static void init(Context context) {
        if (sInitialized) {
            return;
        }
        synchronized (PluginManagerHelper.class) {
            if (!sInitialized) {
                boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                PluginManager.init(new PluginsConfig.Builder().setDebugMode(debug).build());
                sInitialized = true;
            }
        }
    }
}
