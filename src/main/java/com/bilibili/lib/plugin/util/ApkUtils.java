/*
 * Helpers for building a DexClassLoader for a plugin APK, reading this app's ApplicationInfo with
 * metadata, and loading a class by name. Failures are rewrapped: class-loader construction errors
 * become LoadError code 4005, and class lookup errors become a plain checked Exception.
 */
package com.bilibili.lib.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.bilibili.droid.PackageManagerHelper;
import com.bilibili.lib.plugin.exception.LoadError;

import dalvik.system.DexClassLoader;

import tv.danmaku.android.log.LogFacade;

public final class ApkUtils {
    private static final String TAG = "plugin.apkutils";

    public static DexClassLoader createClassLoader(Context context, String path,
                                                   String optPath, String libPath, boolean redirectSystemClassLoader) throws LoadError {
        // With redirectSystemClassLoader the parent is the system class loader's parent, so parent
        // delegation skips the app's own classes. Otherwise the plugin loader delegates to the
        // context's loader.
        ClassLoader parent = redirectSystemClassLoader ? ClassLoader.getSystemClassLoader().getParent() :
            context.getClassLoader();
        ClassLoader classLoader;
        try {
            classLoader = new DexClassLoader(path, optPath, libPath, parent);
        } catch (Throwable e) {
            LogFacade.warn(TAG, e);
            throw new LoadError(e, 4005);
        }
        return (DexClassLoader) classLoader;
    }

    @Nullable
    static ApplicationInfo getAppInfo(Context context) {
        return PackageManagerHelper.getApplicationInfo(context, context.getPackageName(),
            PackageManager.GET_META_DATA);
    }

    public static Class<?> loadClass(ClassLoader classLoader, String className) throws Exception {
        // initialize true means the class's static initializers run as part of this call.
        return loadClass(classLoader, className, true);
    }

    static Class<?> loadClass(ClassLoader classLoader, String className,
                              boolean initialize) throws Exception {
        try {
            return Class.forName(className, initialize, classLoader);
        } catch (Throwable thr) {
            // Any Throwable, including linkage or initializer errors, is wrapped as the cause of a
            // plain Exception, so callers only need to handle Exception.
            throw new Exception(thr);
        }
    }
}
