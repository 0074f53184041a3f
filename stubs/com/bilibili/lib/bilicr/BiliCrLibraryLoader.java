// Stand-in: loader of the maker's native network library bilicr (not available); it loads the library by name and runs init work on its own thread.
package com.bilibili.lib.bilicr;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public final class BiliCrLibraryLoader {
    private static final Object sLock = new Object();
    private static boolean sLoaded;
    private static Handler sInitHandler;

    private BiliCrLibraryLoader() {
    }

    /**
     * Loads libbilicr once; throws UnsatisfiedLinkError where the library is missing.
     */
    public static void ensureInitialized(Context context) {
        synchronized (sLock) {
            if (!sLoaded) {
                System.loadLibrary("bilicr");
                sLoaded = true;
            }
        }
    }

    public static void ensureInitializedOnInitThread() {
    }

    public static void postToInitThread(Runnable r) {
        synchronized (sLock) {
            if (sInitHandler == null) {
                HandlerThread thread = new HandlerThread("BiliCrInit");
                thread.start();
                sInitHandler = new Handler(thread.getLooper());
            }
        }
        sInitHandler.post(r);
    }
}
