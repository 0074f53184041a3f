/*
 * Static observer list for skin changes, guarded by the class lock and fired by GarbManager
 * through notifySkinChange.
 */
package com.bilibili.lib.ui.garb;

import java.util.ArrayList;
import java.util.List;

/**
 * 换肤订阅
 */
public final class GarbWatcher {

    public interface Observer {
        void onSkinChange(Garb garb);
    }

    private static final List<Observer> sObservers = new ArrayList<>();

    private GarbWatcher() {
    }

    public static synchronized void subscribe(Observer observer) {
        // An observer already present, by equals, is not added twice, so it is notified once per
        // change.
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static synchronized void unSubscribe(Observer observer) {
        sObservers.remove(observer);
    }

    static void notifySkinChange(Garb garb) {
        List<Observer> observers;
        synchronized (GarbWatcher.class) {
            // Notifies over a copy taken under the lock, so observers may subscribe or unsubscribe
            // during a callback and callbacks run without holding the lock.
            observers = new ArrayList<>(sObservers);
        }
        for (Observer observer : observers) {
            observer.onSkinChange(garb);
        }
    }
}
