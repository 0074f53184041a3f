/*
 * Holds a plugin's resources, fixed at construction, together with a host Context attached later.
 * getHostContext returns null until attachContext is called, and a later attach replaces the
 * earlier context.
 */
package com.bilibili.lib.plugin.extension.model.context;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bilibili.lib.plugin.model.context.PluginContext;
import com.bilibili.lib.plugin.model.context.resource.PluginResource;

public class PluginContextImpl implements PluginContext {
    @NonNull
    private final PluginResource mPluginResource;
    private Context mContext;

    public PluginContextImpl(@NonNull PluginResource pluginResource) {
        mPluginResource = pluginResource;
    }

    @Override
    public void attachContext(Context c) {
        mContext = c;
    }

    @Override
    public Context getHostContext() {
        return mContext;
    }

    @Override
    @NonNull
    public PluginResource getPluginResource() {
        return mPluginResource;
    }
}
