/*
 * Sends subscriptions and change notifications to the data source whose topic matches. Callers
 * first add a PassportDataSource for a topic. subscribe and unsubscribe then look the source up by
 * topic and forward the observer, logging an error when no source exists. notifyStateChanged asks
 * every matching source to post onChange to its observers, so delivery is asynchronous.
 */
package com.bilibili.lib.account.subscribe;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.android.log.LogFacade;

/**
 *              感知主题的管理类
 * 通知已注册的观察者主题的状态改变，通知的时机为异步 post
 */
public class PassportTopicManager {
    private static final String TAG = "PassportTopicManager";
    @NonNull
    private final List<PassportDataSource> mDataSources = new CopyOnWriteArrayList<>();

    public void addDataSource(PassportDataSource dataSource) {
        synchronized (mDataSources) {
            // Duplicates are not filtered; with two sources for one topic, getDataSource returns
            // the first added while notifyStateChanged reaches both.
            mDataSources.add(dataSource);
        }
    }

    @Nullable
    PassportDataSource getDataSource(Topic topic) {
        synchronized (mDataSources) {
            // Returns the first match in insertion order, or null when none matches.
            for (PassportDataSource dataSource : mDataSources) {
                if (dataSource.isSameTopic(topic)) {
                    return dataSource;
                }
            }
        }
        return null;
    }

    public void notifyStateChanged(Topic topic) {
        synchronized (mDataSources) {
            // Unlike getDataSource, keeps going after the first match.
            for (PassportDataSource dataSource : mDataSources) {
                if (dataSource.isSameTopic(topic)) {
                    dataSource.notifyChanged(topic);
                }
            }
        }
    }

    public void removeDataSource(PassportDataSource dataSource) {
        synchronized (mDataSources) {
            mDataSources.remove(dataSource);
        }
    }

    public void subscribe(Topic topic, PassportObserver observer) {
        PassportDataSource dataSource = getDataSource(topic);
        if (dataSource != null) {
            dataSource.registerObserver(observer);
        } else {
            // Subscribing before addDataSource for that topic drops the observer; it is not kept
            // for later.
            LogFacade.error(TAG, "can not find data source for topic " + topic);
        }
    }

    public void unsubscribe(Topic topic, PassportObserver observer) {
        PassportDataSource dataSource = getDataSource(topic);
        if (dataSource != null) {
            dataSource.unregisterObserver(observer);
        } else {
            LogFacade.error(TAG, "can not find data source for topic " + topic);
        }
    }
}
