/*
 * Runs a plugin request as a blocking Callable: it initialises the plugin manager with the current
 * application, submits the request together with a wrapped listener, then waits on a private lock.
 * The wrapper forwards every callback to the caller's listener. On onFail or onPostLoad it also
 * sets the done flag and wakes the waiting thread, which lets call() return.
 */
package com.bilibili.lib.plugin.extension.util;

import androidx.annotation.NonNull;

import com.bilibili.base.Applications;
import com.bilibili.lib.plugin.callback.PluginListener;
import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.extension.PluginManager;
import com.bilibili.lib.plugin.extension.PluginManagerHelper;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.request.PluginRequest;

import java.util.concurrent.Callable;

public class PluginCallable implements Callable<Boolean> {

    /**
     * Upper bound for the wait in call(): 60 * 1000 = 60000 ms, one minute.
     */
    private static final int TIMEOUT_MILLIS = 60 * 1000;

    /**
     * Monitor shared by call() and the wrapper; done is read and written only while holding it, so
     * a result that arrives before call() starts waiting is not lost.
     */
    private final Object lock = new Object();
    private boolean done;
    private final PluginRequest request;
    private final PluginListener wrapper;

    public PluginCallable(@NonNull PluginRequest request, @NonNull PluginListener listener) {
        this.request = request;
        // The caller's listener is always wrapped so that completion can release the thread
        // blocked in call().
        this.wrapper = new ListenerWrapper(listener);
    }

    @Override
    public Boolean call() throws Exception {
        PluginManagerHelper.init(Applications.getCurrent());
        PluginManager.instance().addSync(request, wrapper);

        synchronized (lock) {
            // Checking done under the lock covers the case where the request already finished and
            // notified before this point; without it the thread would sleep the full timeout.
            if (!done) {
                // Returns after a notify or after 60 seconds, whichever comes first; nothing here
                // tells a timeout apart from completion.
                lock.wait(TIMEOUT_MILLIS);
            }
        }

        return null;
    }

    /**
     * Non-static inner class so it can reach the enclosing lock and done flag; only onFail and
     * onPostLoad touch them, and the other callbacks just forward.
     */
    private class ListenerWrapper implements PluginListener {

        @NonNull
        private final PluginListener delegate;

        public ListenerWrapper(@NonNull PluginListener delegate) {
            this.delegate = delegate;
        }

        @Override
        @Deprecated
        public void onCanceled(PluginRequest request) {
            delegate.onCanceled(request);
        }

        @Override
        public void onFail(PluginRequest request, PluginError e) {
            // The delegate runs before the waiter is released, so its failure handling finishes
            // while call() is still blocked.
            delegate.onFail(request, e);
            synchronized (lock) {
                done = true;
                lock.notify();
            }

        }

        @Override
        public void onPostLoad(PluginRequest request, PluginBehavior behavior) {
            // Same ordering as onFail: the delegate sees the loaded behavior before call() is
            // allowed to return.
            delegate.onPostLoad(request, behavior);
            synchronized (lock) {
                done = true;
                lock.notify();
            }
        }

        @Override
        public void onPostUpdate(PluginRequest request) {
            delegate.onPostUpdate(request);
        }

        @Override
        public void onPreCreateBehavior(PluginRequest request) {
            delegate.onPreCreateBehavior(request);
        }

        @Override
        public void onPreLoad(PluginRequest request) {
            delegate.onPreLoad(request);
        }

        @Override
        public void onPreUpdate(PluginRequest request) {
            delegate.onPreUpdate(request);
        }

        @Override
        public void onProgress(PluginRequest request, float progress) {
            delegate.onProgress(request, progress);
        }
    }

}
