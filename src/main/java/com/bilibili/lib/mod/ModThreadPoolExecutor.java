/*
 * Runs mod work on a single worker thread whose pending tasks wait in a PriorityBlockingQueue, so
 * they run in priority order rather than submission order. The factory wraps each task so its
 * thread lowers itself to background priority before running.
 */
package com.bilibili.lib.mod;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MOD 使用的线程池
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ModThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * With a core and maximum size of one, tasks never run concurrently. Because the priority
     * queue has no comparator, the Runnables that reach it must be Comparable.
     */
    public ModThreadPoolExecutor() {
        super(1, 1, 300,
                TimeUnit.SECONDS, new PriorityBlockingQueue<>(),
                new ModThreadFactory());
    }

    private static class ModThreadFactory implements ThreadFactory {

        private static final String TAG = "ModThreadFactory";
        private final AtomicInteger mThreadNumber = new AtomicInteger(1);

        ModThreadFactory() {

        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {

            // The priority is set from inside the new thread because setThreadPriority applies to
            // the calling thread; a failure is ignored and the task still runs.
            Runnable modRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    } catch (Throwable e) {

                    }
                    runnable.run();
                }
            };
            // Threads are numbered from 1 upward, for example ModThreadFactory-1.
            Thread t = new Thread(modRunnable, "ModThreadFactory-" + mThreadNumber.getAndIncrement());
            return t;
        }
    }
}
