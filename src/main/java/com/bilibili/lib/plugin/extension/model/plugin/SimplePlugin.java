/*
 * Default plugin type that loads a plugin's dex into its own class loader and creates its behavior
 * from the configured entry class. loadPlugin builds the class loader from the material's dex
 * file, optimized-dex folder and native library path. createBehavior wraps the plugin resource in
 * a context bound to the outer context, loads the entry class through Plugins and asks the entry
 * for its behavior. Post-load checks and resource loading do nothing here.
 */
package com.bilibili.lib.plugin.extension.model.plugin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.plugin.Plugins;
import com.bilibili.lib.plugin.exception.LoadError;
import com.bilibili.lib.plugin.extension.model.context.PluginContextImpl;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.context.PluginContext;
import com.bilibili.lib.plugin.model.context.PluginEntry;
import com.bilibili.lib.plugin.model.plugin.Plugin;
import com.bilibili.lib.plugin.model.plugin.PluginMaterial;
import com.bilibili.lib.plugin.util.ApkUtils;

import tv.danmaku.android.log.LogFacade;

public class SimplePlugin<B extends PluginBehavior> extends Plugin<B> {

    private static final String TAG = "plugin.simpleplugin";


    public SimplePlugin(@NonNull PluginMaterial material) {
        super(material);
    }


    @Override
    public B createBehavior(Context outerContext) throws Exception {
        final PluginContext innerContext = new PluginContextImpl(mMaterial.mPluginResource);
        innerContext.attachContext(outerContext);
        LogFacade.verbose(TAG, "Create behavior by load class " + mPluginConfig.mEntryClass);
        Class<?> clz = Plugins.loadClass(this, mPluginConfig.mEntryClass);
        // The entry class needs a public constructor taking a PluginContext and must be a
        // PluginEntry; otherwise reflection or the cast throws out of this method.
        PluginEntry plugin = (PluginEntry) clz.getConstructor(PluginContext.class).newInstance(innerContext);
        return (B) plugin.createBehaviour();
    }


    @Override
    public void loadPlugin(Context outerContext) throws LoadError {
        try {
            mClassLoader = ApkUtils.createClassLoader(
                    outerContext,
                    mMaterial.mDexFile.getAbsolutePath(),
                    mMaterial.mOptDexDir.getAbsolutePath(),
                    nativeLibrarySearchPath(),
                    false
            );
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage() + ", " + mMaterial.listRootPath());
            // Any failure creating the class loader is logged with the root path listing and
            // rethrown as a load error with code 4005.
            throw new LoadError(e, 4005);
        }
    }


    @Override
    protected void checkAfterLoaded(Context outerContext) throws LoadError {


    }


    @Override
    protected void loadResource(Context outerContext) throws LoadError {


    }


    @SuppressWarnings({"WeakerAccess", "SameReturnValue"})
    @Nullable
    protected String nativeLibrarySearchPath() {
        // Null gives the class loader no native library path; AbsSoLibPlugin overrides this.
        return null;
    }
}
