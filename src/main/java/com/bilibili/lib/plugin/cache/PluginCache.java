/*
 * Process-wide singleton map from a request class to its plugin behavior, created lazily through
 * the holder class.
 */
package com.bilibili.lib.plugin.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.request.PluginRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地插件缓存
 */
final class PluginCache {
    /**
     * Keyed by class, not by request instance, so all requests of one class share a single entry,
     * and a later add replaces it. The HashMap is not synchronized.
     */
    private final Map<Class<? extends PluginRequest>, PluginBehavior> mCache
            = new HashMap<>();

    public static final PluginCache getInstance() {
        return PluginCacheHolder.INSTANCE;
    }

    public void add(@NonNull Class<? extends PluginRequest> request, PluginBehavior plugin) {
        mCache.put(request, plugin);
    }

    public void clear() {
        mCache.clear();
    }

    @Nullable
    public PluginBehavior get(@NonNull Class<? extends PluginRequest> request) {
        return mCache.get(request);
    }

    private PluginCache() {
    }

    private static class PluginCacheHolder {
        private static final PluginCache INSTANCE = new PluginCache();
    }
}
