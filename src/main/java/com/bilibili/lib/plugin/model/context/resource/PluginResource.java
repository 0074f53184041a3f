package com.bilibili.lib.plugin.model.context.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

/**
 * 插件资源访问类的抽象接口。
 *
 */
public interface PluginResource {

    /**
     * 返回给定文件名代表的文件实例。
     *
     * @param name：文件名
     * @return 访问File文件的实例
     */
    @Nullable
    File retrieveFile(@Nullable String name);

    /**
     * 返回给定文件名对应的文件集合。
     *
     * @param name：文件名
     * @return 文件集合
     */
    @NonNull
    List<File> retrieveFiles(@Nullable String name);
}
