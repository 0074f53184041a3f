/*
 * Entry point that fetches a plugin for a request and loads it, notifying a listener and reporting
 * through one shared reporter. addSync wraps the listener in CallbackDelivery. If the request's
 * class has a cached behavior, it reports success at once. Otherwise it asks the resolver to
 * update the plugin, and the adapted resolver callback loads the plugin after a successful update.
 * init must run before any load, because load reads the static config.
 */
package com.bilibili.lib.plugin.extension;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.base.Applications;
import com.bilibili.commons.Validate;
import com.bilibili.lib.plugin.PluginsConfig;
import com.bilibili.lib.plugin.cache.PluginCacheManager;
import com.bilibili.lib.plugin.callback.CallbackDelivery;
import com.bilibili.lib.plugin.callback.PluginListener;
import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.extension.storage.PluginModResolver;
import com.bilibili.lib.plugin.loader.PluginLoader;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.request.PluginRequest;
import com.bilibili.lib.plugin.report.PluginReporter;

import tv.danmaku.android.log.LogFacade;

/**
 * 插件管理入口
 */
public class PluginManager {
    private static final String TAG = "plugin.pluginmanager";

    /**
     * Set by init and shared by all instances. getConfig fails validation while this is still
     * null.
     */
    @Nullable
    private static PluginsConfig sConfig;

    private PluginReporter mReporter;
    private PluginCacheManager mCacheManager;
    private PluginModResolver mModResolver;

    private PluginLoader mLoader;

    /**
     * Each instance builds its own reporter, cache manager, resolver and loader, and all of them
     * share that one reporter. Cached plugins are shared across instances because the cache
     * manager reads the process-wide PluginCache.
     */
    private PluginManager() {
        Application app = Applications.getCurrent();
        mReporter = new PluginReporter();
        mCacheManager = new PluginCacheManager(app, mReporter);
        mModResolver = new PluginModResolver(app, mReporter);
        mLoader = new PluginLoader(app, mCacheManager, mReporter);
    }

    /**
     * Maps resolver update events onto listener events, with update failures reported through
     * onFail. onPostUpdate notifies the listener first and then calls load, so loading chains onto
     * the resolver's callback.
     */
    @NonNull
    private PluginModResolver.Callabck adapt(@Nullable PluginListener pluginCb) {
        return new PluginModResolver.Callabck() {
            @Override
            public void onPostUpdate(PluginRequest request) {
                if (pluginCb != null) pluginCb.onPostUpdate(request);
                load(request, pluginCb);
            }

            @Override
            public void onPreUpdate(PluginRequest request) {
                if (pluginCb != null) pluginCb.onPreUpdate(request);
            }

            @Override
            public void onUpdateFailed(PluginRequest request, PluginError error) {
                if (pluginCb != null) pluginCb.onFail(request, error);
            }

            @Override
            public void onUpdateProcess(PluginRequest request, float progress) {
                if (pluginCb != null) pluginCb.onProgress(request, progress);
            }
        };
    }

    @NonNull
    public static PluginsConfig getConfig() {
        Validate.notNull(sConfig, "Initialize PluginManager at first!");
        return sConfig;
    }

    private void handleCache(@NonNull PluginRequest request, @NonNull PluginBehavior plugin, @Nullable PluginListener cb) {
        // The state is set before report so the reporter records a successful load for cache hits
        // too.
        request.setState(PluginRequest.STATE_LOAD_SUCCESS);
        mReporter.report(request);
        if (cb != null) cb.onPostLoad(request, plugin);
    }

    /**
     * init sdk
     *
     * @param config {@link PluginsConfig}
     */
    public static void init(@NonNull PluginsConfig config) {
        sConfig = config;
    }

    /**
     * Create a new {@link PluginManager}.
     *
     * @return {@link PluginManager}
     */
    public static PluginManager instance() {
        // Returns a new manager on every call, not a shared one.
        return new PluginManager();
    }

    private void load(PluginRequest request, @Nullable PluginListener cb) {
        // only load once the update has succeeded
        if (request.getState() == PluginRequest.STATE_UPDATE_SUCCESS) {
            // The loader receives the configured retry count. This throws if init was never
            // called.
            request.setRetry(getConfig().getRetryCount());
            mLoader.loadSync(request, cb);
        }
    }

    /**
     * 同步拉取插件：优先使用缓存，否则解析并加载插件
     */
    @WorkerThread
    public void addSync(@NonNull PluginRequest request, @NonNull PluginListener cb) {
        // Created before the cache check so both paths notify the caller through the same
        // main-thread delivery.
        CallbackDelivery listener = new CallbackDelivery(cb);
        // Looked up by request class, so any earlier request of the same class satisfies this one.
        PluginBehavior plugin = mCacheManager.checkCache(request);
        if (plugin != null) {
            LogFacade.infoFormat(TAG, "Use cached plugin for %s.", request.fullId());
            // Both the cache path and the resolver path deliver through CallbackDelivery
            // on the main thread.
            handleCache(request, plugin, listener);
        } else {
            LogFacade.infoFormat(TAG, "Load Plugin from scratch for %s.", request.fullId());
            mModResolver.loadPluginSync(request, adapt(listener));
        }
    }
}
