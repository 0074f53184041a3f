/*
 * Represents a plugin whose payload is a set of native shared libraries found under the material's
 * root path. loadPlugin collects those files into mSoLibs, and the behavior from createBehavior
 * exposes that set and loads each file with System.load. loadPlugin must run before loadLibrary:
 * otherwise the set is empty, nothing is loaded, yet the behavior still counts as loaded.
 */
package com.bilibili.lib.plugin.extension.model.plugin;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bilibili.lib.plugin.exception.LoadError;
import com.bilibili.lib.plugin.extension.model.behavior.SoLibBehavior;
import com.bilibili.lib.plugin.extension.storage.PluginStorageHelper;
import com.bilibili.lib.plugin.model.plugin.Plugin;
import com.bilibili.lib.plugin.model.plugin.PluginMaterial;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import tv.danmaku.android.log.LogFacade;

/**
 * 用于共享 SO 库的插件包
 */
public class SoLibPackage extends Plugin<SoLibBehavior> {

    private static final String TAG = "plugin.solibpackage";

    @NonNull
    private Set<File> mSoLibs = new HashSet<>();

    public SoLibPackage(@NonNull PluginMaterial material) {
        super(material);
    }

    @Override
    protected void checkAfterLoaded(Context hostContext) throws LoadError {

    }

    public Set<File> getSoLibs() {
        return mSoLibs;
    }

    @Override
    public void loadPlugin(Context hostContext) throws LoadError {
        mSoLibs = nativeLibrarySet();
    }

    /**
     * 子类可以重写此方法，以支持插件使用 SO 库
     *
     * @return so library files
     */
    @NonNull
    protected Set<File> nativeLibrarySet() {
        try {
            // Any exception is printed and an empty set returned, so a failed scan still lets
            // loading succeed with no libraries.
            return PluginStorageHelper.getArchSoSet(mMaterial.mRootPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashSet<>();
    }

    @Override
    public SoLibBehavior createBehavior(Context context) {
        return new SoLibBehavior() {

            private final byte[] mLock = new byte[]{};

            // Checked before and after taking mLock, and set only after every file loaded.
            private boolean mIsLoaded;

            @Override
            public Set<File> getLibrary() {
                return mSoLibs;
            }

            @SuppressLint("UnsafeDynamicallyLoadedCode")
            @Override
            public void loadLibrary() {
                //避免多次调用
                if (!mIsLoaded) {
                    synchronized (mLock) {
                        if (!mIsLoaded) {
                            for (File soLib : mSoLibs) {
                                LogFacade.info(TAG, "Load share library, path = " + soLib.getAbsolutePath());
                                // If System.load throws, mIsLoaded stays false, so a later call
                                // retries from the first file.
                                System.load(soLib.getAbsolutePath());
                            }
                            mIsLoaded = true;
                            return;
                        }
                    }
                }
                LogFacade.info(TAG, "Libraries have already been loaded once.");
            }
        };
    }

}
