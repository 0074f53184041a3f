/*
 * Routes subscriptions and change notices to the data source registered for a topic, matching
 * topics by identity. subscribe and unsubscribe use the first matching source; when none exists
 * they only log an error, and the observer is dropped. notifyStateChanged notifies every source
 * with that topic. A source must be added before observers subscribe to its topic.
 */
package com.bilibili.lib.accounts.subscribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.android.log.LogFacade;

public class PassportTopicManager {
    private static final String TAG = "PassportTopicManager";
    private final List<PassportDataSource> mDataSources = new CopyOnWriteArrayList<>();

    public void addDataSource(PassportDataSource dataSource) {
        synchronized (mDataSources) {
            // There is no duplicate check, so a source added twice gets each notice twice and its
            // observers receive two callbacks.
            mDataSources.add(dataSource);
        }
    }

    PassportDataSource getDataSource(Topic topic) {
        synchronized (mDataSources) {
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
            for (PassportDataSource ds : mDataSources) {
                if (ds.isSameTopic(topic)) {
                    ds.notifyChanged(topic);
                }
            }
        }
    }

    public void removeDataSource(PassportDataSource dataSource) {
        synchronized (mDataSources) {
            // Removes only the first entry equal to the given source.
            mDataSources.remove(dataSource);
        }
    }

    public void subscribe(Topic topic, PassportObserver observer) {
        PassportDataSource ds = getDataSource(topic);
        if (ds != null) {
            ds.registerObserver(observer);
        } else {
            LogFacade.error(TAG, "can not find data source for topic " + topic);
        }
    }

    public void unsubscribe(Topic topic, PassportObserver observer) {
        PassportDataSource ds = getDataSource(topic);
        if (ds != null) {
            ds.unregisterObserver(observer);
        } else {
            LogFacade.error(TAG, "can not find data source for topic " + topic);
        }
    }
}
