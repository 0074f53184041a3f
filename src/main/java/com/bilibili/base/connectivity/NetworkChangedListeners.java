/*
 * Supplies the default for the detailed network callback, passing only the new network to the
 * short listener and dropping previousNet and info.
 */
package com.bilibili.base.connectivity;

import android.net.NetworkInfo;

/** The default of the detailed network callback: hands the new network to the short one. */
public class NetworkChangedListeners {
    public static void onChanged(ConnectivityMonitor.OnNetworkChangedListener listener, int net, int previousNet,
                                 NetworkInfo info) {
        listener.onChanged(net);
    }
}
