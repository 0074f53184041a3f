/*
 * Answers two questions about the active network: whether one is connected, and whether a
 * connected one is a mobile-type link. A failed lookup is logged and treated as no network, so
 * both checks then answer false.
 */
package com.bilibili.lib.infoeyes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import tv.danmaku.android.log.LogFacade;

final class Network {
    private static final String TAG = "infoeyes.network";

    @Nullable private static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Throwable e) {
            LogFacade.error(TAG, e.getMessage());
            return null;
        }
    }

    static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    static boolean isMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // A mobile network that is known but not connected counts as not mobile.
        if (info == null || !info.isConnected()) {
            return false;
        }
        return isMobile(info.getType());
    }

    private static boolean isMobile(int networkType) {
        switch(networkType) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            // WiMAX is grouped with the cellular types and also returns true; Wi-Fi, Ethernet and
            // every other type fall through to false.
            case ConnectivityManager.TYPE_WIMAX:
                return true;
            default:
                return false;
        }
    }
}
