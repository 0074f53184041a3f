/*
 * Keeps the observers for one topic and delivers change notices to them on the Android main
 * thread. Registration ignores null and duplicate observers. Each notice is posted to the main
 * looper once per observer, so the callbacks run later in registration order and never inline in
 * notifyChanged.
 */
package com.bilibili.lib.accounts.subscribe;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PassportDataSource {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets notifyChanged iterate over a snapshot, and the synchronized blocks keep
     * check-then-add and find-then-remove atomic.
     */
    private final List<PassportObserver> mObservers = new CopyOnWriteArrayList<>();

    private Topic mTopic;

    public PassportDataSource(Topic topic) {
        mTopic = topic;
    }

    @VisibleForTesting
    List<PassportObserver> getObservers() {
        return mObservers;
    }

    public Topic getTopic() {
        return mTopic;
    }

    public boolean isSameTopic(Topic topic) {
        // Topics are matched by identity, not by equals.
        return mTopic == topic;
    }

    public void notifyChanged(final Topic topic) {
        synchronized (mObservers) {
            for (final PassportObserver observer : mObservers) {
                // An observer that is removed after this post still receives the queued callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onChange(topic);
                    }
                });
            }
        }
    }

    public void registerObserver(PassportObserver observer) {
        if (observer == null) return;
        synchronized (mObservers) {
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

    public void unregisterObserver(PassportObserver observer) {
        if (observer == null) return;
        synchronized (mObservers) {
            int index = mObservers.indexOf(observer);
            if (index == -1) {
                return;
            }
            mObservers.remove(index);
        }
    }
}
