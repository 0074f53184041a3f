/*
 * getPluginResource is marked NonNull, so implementations must always return a resource and
 * callers need no null check.
 */
package com.bilibili.lib.plugin.model.context;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bilibili.lib.plugin.model.context.resource.PluginResource;

/**
 * 插件运行时的上下文：宿主的 Context 与插件自身的资源。
 */
public interface PluginContext {

    void attachContext(Context c);

    Context getHostContext();

    @NonNull
    PluginResource getPluginResource();
}
