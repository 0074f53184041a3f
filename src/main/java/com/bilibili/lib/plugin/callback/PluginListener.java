package com.bilibili.lib.plugin.callback;

import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.request.PluginRequest;

/**
 * The steps of a plugin request: update (fetch), load, behaviour creation, and the end result.
 */
public interface PluginListener {

    @Deprecated
    void onCanceled(PluginRequest request);

    void onFail(PluginRequest request, PluginError error);

    void onPostLoad(PluginRequest request, PluginBehavior behavior);

    void onPostUpdate(PluginRequest request);

    void onPreCreateBehavior(PluginRequest request);

    void onPreLoad(PluginRequest request);

    void onPreUpdate(PluginRequest request);

    void onProgress(PluginRequest request, float progress);
}
