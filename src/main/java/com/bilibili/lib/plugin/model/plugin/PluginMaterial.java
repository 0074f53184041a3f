/*
 * Holds the file locations a plugin is created from, rooted at one directory, and can render that
 * directory's contents as a single string.
 */
package com.bilibili.lib.plugin.model.plugin;

import androidx.annotation.NonNull;

import com.bilibili.lib.plugin.exception.UpdateError;
import com.bilibili.lib.plugin.model.context.resource.PluginResource;

import java.io.File;

public class PluginMaterial {

    public final String mRootPath;// 插件根目录

    public @NonNull File mOptDexDir;// 优化后的代码存放路径

    public File mDexFile;// 保存dex文件的File对象

    public @NonNull File mConfigFile;// 保存配置文件的File对象

    public @NonNull PluginResource mPluginResource;

    public PluginMaterial(@NonNull String rootPath) {
        mRootPath = rootPath;
    }

    public void checkValid() throws UpdateError {
        // Only the config file is required here; a null one raises UpdateError 2009.
        if (mConfigFile == null) {
            throw new UpdateError(2009);
        }
    }

    @NonNull
    public String listRootPath() {
        try {
            // listFiles returns null when the path is not a readable directory; the resulting
            // exception is swallowed and an empty string is returned.
            File[] files = new File(mRootPath).listFiles();
            StringBuilder builder = new StringBuilder();
            for (File file : files) {
                // Every path is followed by a comma and space, so two files give "/r/a, /r/b, "
                // with a trailing separator.
                builder.append(file.getPath())
                        .append(", ");
            }
            return builder.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }
}
