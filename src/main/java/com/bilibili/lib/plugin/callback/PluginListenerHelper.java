/*
 * Subclass this and override only the steps you need, since every callback here is empty. The type
 * bounds tie R's plugin P to behaviour B, so onPostLoad receives the requested plugin's own
 * behaviour type rather than a bare PluginBehavior.
 */
package com.bilibili.lib.plugin.callback;

import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.plugin.Plugin;
import com.bilibili.lib.plugin.model.request.PluginRequest;

/**
 * A PluginListener typed for one kind of request; every step does nothing unless overridden.
 */
public class PluginListenerHelper<B extends PluginBehavior, P extends Plugin<B>, R extends PluginRequest<P>> implements PluginListener<R, B> {

    /**
     * Still overridden with an empty body, so subclasses need not handle it.
     */
    @Override
    @Deprecated
    public void onCanceled(R request) {
    }

    @Override
    public void onFail(R request, PluginError error) {
    }

    @Override
    public void onPostLoad(R request, B behavior) {
    }

    @Override
    public void onPostUpdate(R request) {
    }

    @Override
    public void onPreCreateBehavior(R request) {
    }

    @Override
    public void onPreLoad(R request) {
    }

    @Override
    public void onPreUpdate(R request) {
    }

    @Override
    public void onProgress(R request, float progress) {
    }
}
