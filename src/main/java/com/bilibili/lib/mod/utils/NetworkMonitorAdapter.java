package com.bilibili.lib.mod.utils;

import android.net.NetworkInfo;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.base.connectivity.NetworkChangedListeners;

/**
 * Bridges the connectivity monitor's callbacks to a NetworkUtils listener. The single-state
 * callback is mapped to a network type through NetworkUtils.notifyNetworkChanged. The
 * three-argument form is passed to NetworkChangedListeners.onChanged.
 */
public final class NetworkMonitorAdapter implements ConnectivityMonitor.OnNetworkChangedListener {
    public final NetworkUtils.OnNetworkChangedListener listener;

    @Override
    public void onChanged(final int state, final int previousState, NetworkInfo info) {
        NetworkChangedListeners.onChanged(this, state, previousState, info);
    }

    @Override
    public final void onChanged(final int state) {
        NetworkUtils.notifyNetworkChanged(this.listener, state);
    }

    public NetworkMonitorAdapter(NetworkUtils.OnNetworkChangedListener listener) {
        this.listener = listener;
    }
}
