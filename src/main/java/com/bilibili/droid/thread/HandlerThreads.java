/*
 * Keeps one Handler per thread index, created the first time that index is used, and the
 * background threads are started then and never quit. post, remove and the runOn helpers all go
 * through getHandler, so any of them may start a thread.
 */
package com.bilibili.droid.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Shared threads by number: 0 is the main thread, 1 the background thread, 2 the IO thread
 * and 3 the report thread.
 */
public class HandlerThreads {
    public static final int THREAD_UI = 0;
    public static final int THREAD_BACKGROUND = 1;
    public static final int THREAD_IO = 2;
    public static final int THREAD_REPORT = 3;

    private static final String[] NAMES = {"main", "bili-background", "bili-io", "bili-report"};
    /**
     * Indexed by the THREAD_ constants, and an index outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final Handler[] sHandlers = new Handler[NAMES.length];

    public static Handler getHandler(int thread) {
        // The lock makes two callers asking at once share one handler and one started thread.
        synchronized (sHandlers) {
            Handler handler = sHandlers[thread];
            if (handler == null) {
                if (thread == THREAD_UI) {
                    handler = new Handler(Looper.getMainLooper());
                } else {
                    HandlerThread handlerThread = new HandlerThread(NAMES[thread]);
                    // The thread must be started before getLooper, which waits until its looper
                    // exists.
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
                sHandlers[thread] = handler;
            }
            return handler;
        }
    }

    public static void post(int thread, Runnable runnable) {
        getHandler(thread).post(runnable);
    }

    public static void postDelayed(int thread, Runnable runnable, long delayMillis) {
        getHandler(thread).postDelayed(runnable, delayMillis);
    }

    public static void remove(int thread, Runnable runnable) {
        getHandler(thread).removeCallbacks(runnable);
    }

    public static boolean runningOn(int thread) {
        // Compares loopers, so this is true only on the one thread that owns that handler.
        return getHandler(thread).getLooper() == Looper.myLooper();
    }

    /** Runs at once when already on the thread, else posts. */
    public static void runOn(int thread, Runnable runnable) {
        if (runningOn(thread)) {
            runnable.run();
        } else {
            post(thread, runnable);
        }
    }

    /** Runs on the thread and waits until it has run. */
    public static void runOnBlocking(int thread, Runnable runnable) {
        if (runningOn(thread)) {
            runnable.run();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        // countDown sits in finally so the caller wakes even when the runnable throws; the
        // exception itself surfaces on the target thread.
        post(thread, () -> {
            try {
                runnable.run();
            } finally {
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and restores the flag, and the posted runnable may
            // still run later.
            Thread.currentThread().interrupt();
        }
    }
}
