/*
 * Loads a named class through a plugin's class loader. It throws LoadError code 4010 if the plugin
 * is not loaded yet, and wraps any loading exception as code 4007.
 */
package com.bilibili.lib.plugin;

import androidx.annotation.NonNull;

import com.bilibili.lib.plugin.exception.LoadError;
import com.bilibili.lib.plugin.model.plugin.Plugin;
import com.bilibili.lib.plugin.util.ApkUtils;

public class Plugins {
    public static Class loadClass(@NonNull Plugin plugin, String className) throws LoadError {
        if (!plugin.isLoaded()) throw new LoadError("Plug is not yet loaded.", 4010);
        try {
            return ApkUtils.loadClass(plugin.getClassLoader(), className);
        } catch (Exception e) {
            throw new LoadError(e, 4007);
        }
    }
}
