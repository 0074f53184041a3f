/*
 * Holds the observers of one Topic and sends each change to them on the main thread. Registration
 * and removal lock the observer list. notifyChanged posts one Runnable per observer to a Handler
 * bound to the main Looper, so onChange runs later on the main thread and not on the caller's
 * thread. PassportTopicManager finds a source by its topic and forwards subscribe calls to it.
 */
package com.bilibili.lib.account.subscribe;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *          数据源
 * 同一种 {@link Topic} 共用的数据源
 */
public class PassportDataSource {
    @NonNull
    private Topic mTopic;
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private final List<PassportObserver> mObservers = new CopyOnWriteArrayList<>();

    public PassportDataSource(@NonNull Topic topic) {
        mTopic = topic;
    }

    @VisibleForTesting
    @SuppressWarnings("unused")
    List<PassportObserver> getObservers() {
        return mObservers;
    }

    @NonNull
    public Topic getTopic() {
        return mTopic;
    }

    public boolean isSameTopic(Topic topic) {
        // Compares by reference, not equals, so only the identical Topic instance matches.
        return mTopic == topic;
    }

    public void notifyChanged(final Topic topic) {
        synchronized (mObservers) {
            for (final PassportObserver observer : mObservers) {
                // The Runnable captures the observer, so an observer unregistered after this post
                // still receives the callback already queued.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onChange(topic);
                    }
                });
            }
        }
    }

    public void registerObserver(@Nullable PassportObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            // Duplicates are ignored, so each observer gets one callback per notification.
            if (mObservers.contains(observer)) {
                return;
            }
            mObservers.add(observer);
        }
    }

    public void unregisterAll() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

    public void unregisterObserver(@Nullable PassportObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            // indexOf matches by equals; an observer that is not registered leaves the list
            // unchanged.
            int index = mObservers.indexOf(observer);
            if (index == -1) {
                return;
            }
            mObservers.remove(index);
        }
    }
}
