package com.bilibili.lib.plugin.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.request.PluginRequest;
import com.bilibili.lib.plugin.report.PluginReporter;

/**
 * 缓存管理器
 */
public final class PluginCacheManager {
    @NonNull
    private PluginReporter mReporter;


    /**
     * @param context {@link Context}
     */
    public PluginCacheManager(Context context, @NonNull PluginReporter reporter) {
        mReporter = reporter;
    }

    /**
     * Check plugin cache for {@link PluginRequest}.
     *
     * @param request {@link PluginRequest}
     * @return {@link PluginBehavior}
     */
    public PluginBehavior checkCache(@NonNull PluginRequest request) {
        // Looks up by runtime class, so any request of the same class gets the behavior cached by
        // another.
        return PluginCache.getInstance().get(request.getClass());
    }

    /**
     * 保存到cache
     *
     * @param request {@link PluginRequest}
     */
    public void saveCache(@NonNull PluginRequest request, PluginBehavior result) {
        // Replaces any earlier entry for this request class. A null result is stored as well.
        PluginCache.getInstance().add(request.getClass(), result);
    }
}
