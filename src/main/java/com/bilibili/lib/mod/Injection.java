/*
 * Lazily creates a process-wide Injection that wires the mod resource objects together.
 * provideModResourceManager builds a ModResourceManager from a cache accessor over wrapped
 * database storage and a download manager, both using the same work looper. The two HandlerThreads
 * are each created and started on first request and reused afterwards, while
 * provideModResourceClientHandler returns a new Handler on the dispatcher thread with each call.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class Injection {

    @Nullable
    private volatile HandlerThread resourceWorkThread;
    @Nullable
    private volatile HandlerThread clientMessageDispatcher;

    @Nullable
    @VisibleForTesting
    static volatile Injection INSTANCE;

    /**
     * Double-checked locking on the volatile INSTANCE, so concurrent first calls all get the same
     * object.
     */
    static Injection instance() {
        if (INSTANCE == null) {
            synchronized (Injection.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Injection();
                }
            }
        }
        return INSTANCE;
    }

    ModResourceManager provideModResourceManager(@NonNull Context context) {
        // One cache accessor is shared by the resource manager and its download manager, so both
        // work on the same cache.
        ModCacheAccessor cacheAccessor = provideModCacheAccessor(context);
        Looper workLooper = provideModResourceWorkThread().getLooper();
        return new ModResourceManager(
                context,
                workLooper,
                cacheAccessor,
                provideDownloadManager(context, workLooper, cacheAccessor));
    }

    IModDownloadManager provideDownloadManager(@NonNull Context context,
                                               @NonNull Looper looper,
                                               @NonNull ModCacheAccessor cacheAccessor) {
        return new ModDownloadManager(context, looper, cacheAccessor);
    }

    ModCacheAccessor provideModCacheAccessor(@NonNull Context context) {
        return new ModCacheAccessor(provideModCacheDBStorage(context));
    }

    IModCacheStorage provideModCacheDBStorage(@NonNull Context context) {
        return new ModCacheDBStorageWrapper(new ModCacheDBStorage(context));
    }

    /**
     * Created and started once under this instance's lock; later calls return the same thread.
     */
    HandlerThread provideModResourceWorkThread() {
        if (resourceWorkThread == null) {
            synchronized (this) {
                if (resourceWorkThread == null) {
                    resourceWorkThread = new HandlerThread("mod_resource_work_thread");
                    resourceWorkThread.start();
                }
            }
        }
        return resourceWorkThread;
    }

    HandlerThread provideModResourceClientMessageDispatcher() {
        if (clientMessageDispatcher == null) {
            synchronized (this) {
                if (clientMessageDispatcher == null) {
                    clientMessageDispatcher = new HandlerThread("modClient-message-dispatch");
                    clientMessageDispatcher.start();
                }
            }
        }
        return clientMessageDispatcher;
    }

    Handler provideModResourceClientHandler() {
        // Every handler returned here shares one looper, so their messages are handled one at a
        // time on that single thread.
        return new Handler(provideModResourceClientMessageDispatcher().getLooper());
    }
}
