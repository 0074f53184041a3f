/*
 * Keeps the current network code of the process in one lazily created instance, refreshed by a
 * connectivity broadcast receiver registered on the application. Each refresh reads the active
 * network through Connectivity and stores the new code. When the code differs from the stored one,
 * it posts a single task to the UI thread that calls every listener with the new code, the
 * previous code and the NetworkInfo. getNetwork and the is* checks return the last stored code on
 * any thread.
 */
package com.bilibili.base.connectivity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bilibili.base.BiliContext;
import com.bilibili.droid.thread.HandlerThreads;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the active network of the process and tells the registered listeners, on the main
 * thread, when it changes.
 */
public class ConnectivityMonitor {
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_NONE = 3;
    public static final int NETWORK_OTHER = 4;
    public static final int NETWORK_ETHERNET = 5;

    public interface OnNetworkChangedListener {
        void onChanged(int net);

        /**
         * The monitor calls this three-argument form. Its default forwards to
         * NetworkChangedListeners, so implementing only onChanged(int) leaves that forwarding in
         * place.
         */
        default void onChanged(int net, int previousNet, NetworkInfo info) {
            NetworkChangedListeners.onChanged(this, net, previousNet, info);
        }
    }

    private static volatile ConnectivityMonitor sInstance;

    private final CopyOnWriteArrayList<OnNetworkChangedListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Starts as none, so in a process with no application it stays none and every check reports no
     * network.
     */
    private volatile int mNetwork = NETWORK_NONE;

    public static ConnectivityMonitor getInstance() {
        if (sInstance == null) {
            synchronized (ConnectivityMonitor.class) {
                if (sInstance == null) {
                    ConnectivityMonitor monitor = new ConnectivityMonitor();
                    // startup runs before the instance is published, so no caller ever sees a
                    // monitor that has not read the network yet.
                    monitor.startup(BiliContext.application());
                    sInstance = monitor;
                }
            }
        }
        return sInstance;
    }

    private void startup(Application app) {
        if (app == null) {
            return;
        }
        // Reads once right away so that getNetwork has a value before any broadcast arrives.
        update(app);
        try {
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    update(context);
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (RuntimeException e) {
            // the current network stays as read
        }
    }

    private void update(Context context) {
        final NetworkInfo info = Connectivity.getActiveNetworkInfo(context);
        final int network = Connectivity.networkOf(info);
        // Going from none to wifi notifies with 1 and a previous value of 3. A broadcast that
        // leaves the network at wifi changes nothing and tells no one.
        final int previous = mNetwork;
        mNetwork = network;
        if (network != previous) {
            // The values are captured as finals, so this UI task reports this particular change
            // even if later updates have run first.
            HandlerThreads.runOn(HandlerThreads.THREAD_UI, () -> {
                // The copy-on-write list lets listeners register or unregister during this loop
                // without an exception, and the loop sees the list as it was when it started.
                for (OnNetworkChangedListener listener : mListeners) {
                    listener.onChanged(network, previous, info);
                }
            });
        }
    }

    public void register(OnNetworkChangedListener listener) {
        // Adding the same listener twice keeps a single entry, so it is called once per change.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(OnNetworkChangedListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public int getNetwork() {
        return mNetwork;
    }

    public boolean isNetworkActive() {
        return mNetwork != NETWORK_NONE;
    }

    public boolean isWifiActive() {
        return mNetwork == NETWORK_WIFI;
    }

    public boolean isMobileActive() {
        return mNetwork == NETWORK_MOBILE;
    }
}
