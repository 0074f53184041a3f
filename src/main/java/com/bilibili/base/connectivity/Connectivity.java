/*
 * Reads the active network from the system and maps it to the monitor's network codes. A missing
 * context, a missing service or a failing call counts as no network.
 */
package com.bilibili.base.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // A null service gives null, and any runtime failure of the lookup also gives null
            // instead of an exception.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    /** The network of an info: 1 wifi, 2 mobile, 3 none, 4 other, 5 ethernet. */
    static int networkOf(NetworkInfo info) {
        // Info that exists but is not connected still counts as none.
        if (!isConnected(info)) {
            return ConnectivityMonitor.NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectivityMonitor.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
            // All mobile variants share one code, so a DUN or HIPRI link is reported as mobile.
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return ConnectivityMonitor.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectivityMonitor.NETWORK_ETHERNET;
            default:
                // Types not listed here, such as Bluetooth or VPN, map to other.
                return ConnectivityMonitor.NETWORK_OTHER;
        }
    }
}
