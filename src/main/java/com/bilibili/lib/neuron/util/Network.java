/*
 * Reports whether the device has a connected active network, and whether that network is a mobile
 * type, by asking the platform ConnectivityManager through the application context from
 * BiliContext. Both checks return false when the context, the service or the active NetworkInfo is
 * missing, or when the network is not connected.
 */
package com.bilibili.lib.neuron.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bilibili.base.BiliContext;

/**
 * 网络信息
 */
public final class Network {

    /**
     * @return 是否已联网
     */
    public static boolean isConnected() {
        Context context = BiliContext.application();
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;

        if (connectivityManager != null) {
            try {
                // An exception here is printed and treated as no network, so the method returns
                // false.
                info = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info != null && info.isConnected();
    }

    /**
     * @return 是否已联上移动网络
     */
    public static boolean isMobile() {
        Context context = BiliContext.application();
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        if (info != null && info.isConnected()) {
            // Only a connected network's type is checked. A Wi-Fi active network returns false
            // because its type is none of those listed below.
            return isMobile(info.getType());
        }

        return false;
    }

    /**
     * @param type {@link NetworkInfo#getType()}
     * @return 是否是移动网络
     */
    private static boolean isMobile(int type) {
        // WiMAX counts as mobile here, alongside the cellular types.
        return type == ConnectivityManager.TYPE_MOBILE
                || type == ConnectivityManager.TYPE_MOBILE_DUN
                || type == ConnectivityManager.TYPE_MOBILE_HIPRI
                || type == ConnectivityManager.TYPE_MOBILE_MMS
                || type == ConnectivityManager.TYPE_WIMAX
                || type == ConnectivityManager.TYPE_MOBILE_SUPL;
    }

}
