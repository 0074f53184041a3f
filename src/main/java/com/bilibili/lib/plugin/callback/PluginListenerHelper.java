package com.bilibili.lib.plugin.callback;

import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.plugin.Plugin;
import com.bilibili.lib.plugin.model.request.PluginRequest;

/**
 * A PluginListener typed for one kind of request; every step does nothing unless overridden.
 */
@SuppressWarnings("unchecked")
public class PluginListenerHelper<B extends PluginBehavior, P extends Plugin<B>, R extends PluginRequest<P>> implements PluginListener {

    @Override
    @Deprecated
    public final void onCanceled(PluginRequest request) {
        onCanceled((R) request);
    }

    @Override
    public final void onFail(PluginRequest request, PluginError error) {
        onFail((R) request, error);
    }

    @Override
    public final void onPostLoad(PluginRequest request, PluginBehavior behavior) {
        onPostLoad((R) request, (B) behavior);
    }

    @Override
    public final void onPostUpdate(PluginRequest request) {
        onPostUpdate((R) request);
    }

    @Override
    public final void onPreCreateBehavior(PluginRequest request) {
        onPreCreateBehavior((R) request);
    }

    @Override
    public final void onPreLoad(PluginRequest request) {
        onPreLoad((R) request);
    }

    @Override
    public final void onPreUpdate(PluginRequest request) {
        onPreUpdate((R) request);
    }

    @Override
    public final void onProgress(PluginRequest request, float progress) {
        onProgress((R) request, progress);
    }

    @Deprecated
    public void onCanceled(R request) {
    }

    public void onFail(R request, PluginError error) {
    }

    public void onPostLoad(R request, B behavior) {
    }

    public void onPostUpdate(R request) {
    }

    public void onPreCreateBehavior(R request) {
    }

    public void onPreLoad(R request) {
    }

    public void onPreUpdate(R request) {
    }

    public void onProgress(R request, float progress) {
    }
}
