/*
 * Wraps a PluginListener so that every callback is posted to a Handler instead of running on the
 * caller's thread. The public constructor targets the main looper, so events raised on a worker
 * thread reach the delegate on the main thread. Each method posts a lambda that captures its
 * arguments. Callbacks therefore arrive asynchronously, after the calling method has returned, in
 * the order the calls were made.
 */
package com.bilibili.lib.plugin.callback;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.request.PluginRequest;

public class CallbackDelivery implements PluginListener {
    @NonNull
    private final Handler mDelivery;
    @NonNull
    private final PluginListener mDelegate;

    public CallbackDelivery(@NonNull PluginListener delegate) {
        this(new Handler(Looper.getMainLooper()), delegate);
    }

    /**
     * Package-private so code in the same package can supply its own Handler, for example one
     * bound to another looper.
     */
    CallbackDelivery(@NonNull Handler delivery, @NonNull PluginListener delegate) {
        mDelivery = delivery;
        mDelegate = delegate;
    }

    @Override
    public void onCanceled(PluginRequest request) {
        mDelivery.post(() -> mDelegate.onCanceled(request));
    }

    @Override
    public void onFail(PluginRequest request, PluginError error) {
        mDelivery.post(() -> mDelegate.onFail(request, error));
    }

    @Override
    public void onPostLoad(PluginRequest request, PluginBehavior plugin) {
        mDelivery.post(() -> mDelegate.onPostLoad(request, plugin));
    }

    @Override
    public void onPostUpdate(PluginRequest request) {
        mDelivery.post(() -> mDelegate.onPostUpdate(request));
    }

    @Override
    public void onPreCreateBehavior(PluginRequest request) {
        mDelivery.post(() -> mDelegate.onPreCreateBehavior(request));
    }

    @Override
    public void onPreLoad(PluginRequest request) {
        mDelivery.post(() -> mDelegate.onPreLoad(request));
    }

    @Override
    public void onPreUpdate(PluginRequest request) {
        mDelivery.post(() -> mDelegate.onPreUpdate(request));
    }

    @Override
    public void onProgress(PluginRequest request, float progress) {
        // The progress value is captured when the call is posted, so the delegate sees each value
        // even if later updates follow quickly.
        mDelivery.post(() -> mDelegate.onProgress(request, progress));
    }
}
