/*
 * Lazily creates one shared instance that owns a network thread pool, a UI executor and a disk
 * cache. The static getters go through instance(), which uses double-checked locking on the class.
 * The cache is built the same way on the first getBiliCache call, from the current application
 * context. It prefers the external cache directory when storage is mounted and falls back to the
 * internal cache directory otherwise.
 */
package com.bilibili.api.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.bilibili.api.base.ok.BiliCache;
import com.bilibili.base.Applications;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.android.log.LogFacade;

public class NetworkManager {
    private static final String OKRETRO_CACHE_DIR = "okretro";


    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Guarantees at least two core threads, even on a single-core device.
     */
    private static final int NETWORKER_SIZE = Math.max(CPU_COUNT, 2);
    private static final long MAX_HEAP_SIZE = Runtime.getRuntime().maxMemory();
    /**
     * The cache size is the larger of 8 MiB and one thirty-second of the maximum heap. For
     * example, a 512 MiB heap gives 16 MiB, and any heap under 256 MiB gets the 8 MiB floor.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = Math.max(8 * 1024 * 1024, (int) (MAX_HEAP_SIZE / 32));


    /**
     * Volatile so that the unlocked read in instance() sees a fully constructed object.
     */
    private static volatile NetworkManager sInstance;
    private final ExecutorService mExecutors;
    private final UIExecutor mUIExecutor;
    private BiliCache mBiliCache;

    private NetworkManager() {
        mExecutors = createExecutorService();
        mUIExecutor = new UIExecutor();
    }

    /**
     * @param context content
     * @deprecated no need to call
     */
    @Deprecated
    public static void init(Context context) {

    }

    private BiliCache createCache(Context context) {
        File cacheDir = null;
        String cacheStatus = "invalid";

        // Reading the storage state can throw. In that case cacheStatus stays "invalid", the
        // mounted check fails, and the internal cache directory is used.
        try {
            cacheStatus = Environment.getExternalStorageState();
        } catch (Exception e) {
            LogFacade.warn(e.getMessage(), e);
        }

        if (Environment.MEDIA_MOUNTED.equals(cacheStatus)) {
            File dir = null;
            try {
                dir = context.getExternalCacheDir();
            } catch (Exception e) {
                LogFacade.warn(e.getMessage(), e);
            }

            // External storage is chosen only when the external cache dir is non-null. Otherwise
            // cacheDir stays null and the internal fallback below applies.
            if (dir != null) {
                cacheDir = new File(context.getExternalCacheDir(), OKRETRO_CACHE_DIR);
            }
        }

        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), OKRETRO_CACHE_DIR);
        }

        // If a plain file occupies the path, it is deleted before the directory tree is created.
        if (!cacheDir.isDirectory()) {
            cacheDir.delete();
            cacheDir.mkdirs();
        }

        return new BiliCache(cacheDir, DEFAULT_DISK_USAGE_BYTES);
    }

    @SuppressLint("NewThread")
    private static ExecutorService createExecutorService() {
        String threadName = "OkHttpExecutor";
        // Extra threads, up to one beyond the core count, start only when the 256-slot queue is
        // full, and they time out after 30 seconds idle. Beyond that, the oldest queued task is
        // dropped to make room for the new one.
        return new ThreadPoolExecutor(NETWORKER_SIZE, NETWORKER_SIZE + 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(256), new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                // Threads are numbered from 1 within the pool, for example "OkHttpExecutor #1".
                return new Thread(runnable, threadName + " #" + mCount.getAndIncrement());
            }
        }, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static BiliCache getBiliCache() {
        return instance().getOrCreateCache();
    }

    public static ExecutorService getNetWorkExecutor() {
        return instance().mExecutors;
    }

    private BiliCache getOrCreateCache() {
        if (mBiliCache == null) {
            synchronized (NetworkManager.class) {
                // The second null check under the class lock stops two threads that race on the
                // first call from each building a cache.
                if (mBiliCache == null) {
                    mBiliCache = createCache(Applications.getCurrent());
                }
            }
        }
        return mBiliCache;
    }

    public static UIExecutor getUIExecutor() {
        return instance().mUIExecutor;
    }

    private static NetworkManager instance() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }

        return sInstance;
    }
}
