/*
 * Reads a Java properties file into a PluginConfig, taking the entry class from key "entry" and
 * the version from key "version". A missing path or a directory yields null instead of an
 * exception. Read errors propagate as IOException after the stream has been closed.
 */
package com.bilibili.lib.plugin.util;

import androidx.annotation.NonNull;

import com.bilibili.lib.plugin.model.plugin.PluginConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfigUtils {
    public static Properties getProperties(File file) throws IOException {
        // Returns null unless the path exists and is a regular file, so callers must check for
        // null.
        if (file.exists() && file.isFile()) {
            Properties properties = new Properties();
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                properties.load(inputStream);
            } finally {
                FileUtils.closeQuietly(inputStream);
            }
            return properties;
        }

        return null;
    }

    public static PluginConfig parseConfig(@NonNull File configFile) throws IOException {
        Properties properties = ConfigUtils.getProperties(configFile);
        if (properties == null) {
            return null;
        }

        PluginConfig config = new PluginConfig();
        // getProperty returns null for an absent key, so either field of the config can be null.
        config.mEntryClass = properties.getProperty("entry");
        config.mVersion = properties.getProperty("version");
        return config;
    }
}
