/*
 * The type parameters only narrow the argument types and add no checks of their own.
 */
package com.bilibili.lib.plugin.callback;

import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.request.PluginRequest;

/**
 * The steps of a plugin request: update (fetch), load, behaviour creation, and the end result.
 * Typed listeners name their request and behaviour; the loader itself uses it raw.
 */
public interface PluginListener<R extends PluginRequest, B extends PluginBehavior> {

    /**
     * Deprecated but still abstract, so every implementation must still define it.
     */
    @Deprecated
    void onCanceled(R request);

    /**
     * The error's subclass and code tell which stage failed.
     */
    void onFail(R request, PluginError error);

    void onPostLoad(R request, B behavior);

    void onPostUpdate(R request);

    void onPreCreateBehavior(R request);

    void onPreLoad(R request);

    void onPreUpdate(R request);

    void onProgress(R request, float progress);
}
