/*
 * Base class for a loadable plugin built from a PluginMaterial. load parses and validates the
 * config file. It then runs the subclass hooks loadPlugin, loadResource and checkAfterLoaded in
 * that order, and marks the plugin loaded only if none of them threw. behavior, called after a
 * successful load, asks the subclass for its behavior and stores it wrapped in a proxy.
 */
package com.bilibili.lib.plugin.model.plugin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.plugin.exception.LoadError;
import com.bilibili.lib.plugin.loader.ProxyHandler;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.util.ConfigUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.android.log.LogFacade;

public abstract class Plugin<B extends PluginBehavior> {

    private static final String TAG = "plugin.plugin";
    // 标记插件是否已加载完成
    private final AtomicBoolean mIsLoaded = new AtomicBoolean(false);

    protected
    @NonNull
    final PluginMaterial mMaterial;
    protected B mBehavior;

    protected
    @Nullable
    PluginConfig mPluginConfig;

    protected ClassLoader mClassLoader;

    public Plugin(@NonNull PluginMaterial material) {
        mMaterial = material;
    }

    private void parseConfig() throws LoadError {
        try {
            // Every failure here, whether a parse exception, a null config or check() returning
            // false, becomes a LoadError with code 4014, which PluginLoader retries like any other
            // load failure.
            final PluginConfig config = ConfigUtils.parseConfig(mMaterial.mConfigFile);
            if (config == null || !config.check()) {
                throw new Exception();
            }
            mPluginConfig = config;
        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            throw new LoadError("Can not get target plugin's config info.", 4014);
        }
    }

    private void setLoaded() {
        mIsLoaded.set(true);
    }

    /**
     * 执行具体插件行为构造的地方（如果实现了{@link PluginBehavior}）
     */
    public final void behavior(Context context) throws Exception {
        PluginBehavior behavior = createBehavior(context);
        // A null from createBehavior is stored as it is; only a real behavior is wrapped, and
        // getBehavior then returns the proxy rather than the raw object.
        if (behavior != null) {
            LogFacade.verbose(TAG, "Create behavior proxy.");
            behavior = ProxyHandler.getProxy(PluginBehavior.class, behavior);
        }
        mBehavior = (B) behavior;
    }

    @Nullable
    public final B getBehavior() {
        return mBehavior;
    }

    public ClassLoader getClassLoader() {
        return mClassLoader;
    }

    @NonNull
    public PluginMaterial getMaterial() {
        return mMaterial;
    }

    public final boolean isLoaded() {
        return mIsLoaded.get();
    }

    public void load(Context context) throws LoadError {
        // The config must be parsed before the subclass steps, and setLoaded runs last so that
        // isLoaded stays false if any step throws.
        parseConfig();
        loadPlugin(context);
        loadResource(context);
        checkAfterLoaded(context);
        setLoaded();
    }

    protected abstract void checkAfterLoaded(Context context) throws LoadError;

    /**
     * 继承类要重写这个方法，执行具体插件行为构造的工作。
     *
     * @return 要返回一个Behavior的实例
     */
    @WorkerThread
    protected B createBehavior(Context context) throws Exception {
        // With this default no behavior exists; PluginLoader still reports success for such a
        // plugin but caches nothing.
        return null;
    }

    protected abstract void loadPlugin(Context context) throws LoadError;

    protected void loadResource(Context context) throws LoadError {
    }
}
