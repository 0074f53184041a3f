/*
 * Because it is a PluginBehavior, it can be what a plugin entry's createBehaviour returns.
 */
package com.bilibili.lib.plugin.extension.model.behavior;

import com.bilibili.lib.plugin.model.behavior.PluginBehavior;

import java.io.File;
import java.util.Set;

/**
 * 共享 SO 库插件的行为：列出并加载其中的 so 文件
 */
public interface SoLibBehavior extends PluginBehavior {

    Set<File> getLibrary();

    void loadLibrary();
}
