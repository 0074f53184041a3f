/*
 * Holds a plugin's entry class name and version as read from its config file, with check()
 * deciding whether the values are usable.
 */
package com.bilibili.lib.plugin.model.plugin;

import android.text.TextUtils;

import tv.danmaku.android.log.LogFacade;

/**
 * 插件配置信息，包括入口类名和版本号。
 *
 */
public class PluginConfig {

    private static final String TAG = "plugin.pluginconfig";

    public static final String KEY_ENTRY = "entry";
    public static final String KEY_VERSION = "version";

    public String mEntryClass;
    public String mVersion;

    /**
     * Only the version is required: an empty entry class just logs, while a null or empty version
     * makes check() return false.
     */
    public boolean check() {
        boolean allValid = true;
        if (TextUtils.isEmpty(mEntryClass)) {
            LogFacade.debug(TAG, "Can not get plugin's entry class.");
        }
        if (TextUtils.isEmpty(mVersion)) {
            allValid = false;
            LogFacade.error(TAG, "Can not get plugin's version code.");
        }
        return allValid;
    }
}
