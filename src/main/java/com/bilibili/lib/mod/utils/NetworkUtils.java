/*
 * Sorts the device network into five int types for the mod code, either on demand through
 * getNetworkType or pushed on each change through registerNetworkMonitor. The two paths map wifi
 * differently: only getNetworkType can report metered wifi.
 */
package com.bilibili.lib.mod.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.net.ConnectivityManagerCompat;

import com.bilibili.base.BiliContext;
import com.bilibili.base.connectivity.Connectivity;
import com.bilibili.base.connectivity.ConnectivityMonitor;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkUtils {

    public interface OnNetworkChangedListener {
        void onChanged(int status);
    }

    private static final int TYPE_MOBILE = 1;
    /**
     * Only the mobile, free wifi and metered wifi types count as connected in
     * isNetworkConnected(int), so other and no network do not.
     */
    private static final int TYPE_FREE_WIFI = 2;
    private static final int TYPE_NO_NETWORK = 3;
    private static final int TYPE_METERED_WIFI = 4;
    private static final int TYPE_OTHER = 5;

    // maps the monitor's network state onto this class's network types
    static void notifyNetworkChanged(OnNetworkChangedListener listener, int state) {
        // Wifi always maps to free wifi here, never metered. Ethernet and other states stay
        // TYPE_OTHER, and any remaining state becomes no network.
        int type = TYPE_OTHER;
        if (state == ConnectivityMonitor.NETWORK_WIFI) {
            type = TYPE_FREE_WIFI;
        } else if (state == ConnectivityMonitor.NETWORK_MOBILE) {
            type = TYPE_MOBILE;
        } else if (state != ConnectivityMonitor.NETWORK_ETHERNET && state != ConnectivityMonitor.NETWORK_OTHER) {
            type = TYPE_NO_NETWORK;
        }

        listener.onChanged(type);
    }

    public static void registerNetworkMonitor(final OnNetworkChangedListener listener) {
        ConnectivityMonitor.getInstance().register(new NetworkMonitorAdapter(listener));
    }

    public static boolean isNetworkConnected(int type) {
        return type == TYPE_METERED_WIFI || type == TYPE_FREE_WIFI || type == TYPE_MOBILE;
    }

    public static int getNetworkType() {
        Context context = BiliContext.application();
        if (NetworkUtils.isNetworkConnected(context)) {
            // Order matters: mobile first, then metered, then wifi. A metered wifi network returns
            // 4 before the wifi check could return 2.
            if (isMobileActive()) {
                return TYPE_MOBILE;
            }

            if (isMeteredWifiActive()) {
                return TYPE_METERED_WIFI;
            }

            if (isWifiActive()) {
                return TYPE_FREE_WIFI;
            }

            return TYPE_OTHER;
        }

        return TYPE_NO_NETWORK;
    }

    public static boolean isNetworkConnected(@Nullable Context context) {
        // A null context reports not connected instead of failing.
        return context != null && Connectivity.isConnected(Connectivity.getActiveNetworkInfo(context));
    }

    public static boolean isMobileActive() {
        return ConnectivityMonitor.getInstance().isMobileActive();
    }

    public static boolean isWifiActive() {
        return ConnectivityMonitor.getInstance().isWifiActive();
    }

    public static boolean isMeteredWifiActive() {
        // True for any metered active network while mobile is inactive. It does not itself check
        // that the network is wifi.
        if (!isMobileActive()) {
            Context context = BiliContext.application();
            if (ConnectivityManagerCompat.isActiveNetworkMetered((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                return true;
            }
        }

        return false;
    }


}
