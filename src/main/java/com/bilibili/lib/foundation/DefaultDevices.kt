/*
 * Implements Devices with values read fresh on every access and never cached. Brand, model and SDK
 * level come straight from Build. The subscriber ID and radio type come from TelephonyManager, a
 * coarse connection label from ConnectivityManager, and a screen size and density string from
 * fapp's display metrics. System services are fetched through the getService helper. Where a
 * SecurityException from a missing permission is caught, UNKNOWN is returned instead.
 */
package com.bilibili.lib.foundation

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager

internal class DefaultDevices : Devices {
    companion object {
        private const val _2G = "2G"
        private const val _3G = "3G"
        private const val _4G = "4G"
        private const val WIFI = "WIFI"
    }

    override val brand: String
        get() = Build.BRAND

    @get:SuppressLint("HardwareIds")
    override val imsi: String
        get() {
            // 这里使用<uses-permission android:name="android.permission.READ_PHONE_STATE" />权限, 需要权限校验
            return try {
                val manager = fapp.getService<TelephonyManager>(Context.TELEPHONY_SERVICE)
                // A null subscriber ID also yields UNKNOWN, the same as a denied permission.
                manager.subscriberId ?: Constants.UNKNOWN
            } catch (ignored: SecurityException) {
                Constants.UNKNOWN
            }
        }

    override val model: String
        get() = Build.MODEL

    override val networkType: Int
        get() {
            // 这里使用<uses-permission android:name="android.permission.READ_PHONE_STATE" />权限, 需要权限校验
            val manager = fapp.getService<TelephonyManager>(Context.TELEPHONY_SERVICE)
            // Returns the raw TelephonyManager constant, with no mapping to a label.
            return manager.networkType
        }

    override val networkTypeString: String
        get() {
            // Stays null when the permission is denied or no network is active, which leads to
            // UNKNOWN.
            var netInfo: NetworkInfo? = null
            try {
                val manager = fapp.getService<ConnectivityManager>(Context.CONNECTIVITY_SERVICE)
                netInfo = manager.activeNetworkInfo
            } catch (ignored: SecurityException) {
                //这里使用<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" /> 权限, 需要权限校验
            }

            var networkType = Constants.UNKNOWN
            if (netInfo != null) {
                // Wi-Fi is reported only when connected; an unconnected Wi-Fi or any mobile
                // network falls through to the subtype mapping.
                if (netInfo.isConnected && WIFI.equals(netInfo.typeName, ignoreCase = true)) {
                    networkType = WIFI
                } else {
                    // Maps the mobile subtype to a generation label, e.g. NETWORK_TYPE_LTE gives
                    // "4G" and NETWORK_TYPE_HSDPA gives "3G".
                    networkType = when (netInfo.subtype) {
                        android.telephony.TelephonyManager.NETWORK_TYPE_GPRS, //gprs
                        android.telephony.TelephonyManager.NETWORK_TYPE_EDGE, //edge
                        android.telephony.TelephonyManager.NETWORK_TYPE_CDMA, //cdma
                        android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT, //1xrtt
                        android.telephony.TelephonyManager.NETWORK_TYPE_IDEN -> _2G //iden

                        android.telephony.TelephonyManager.NETWORK_TYPE_UMTS, //umts
                        android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA, //hsdpa
                        android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA, //hsupa
                        android.telephony.TelephonyManager.NETWORK_TYPE_HSPA, //hspa
                        android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0, //evdo_0
                        android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A, //evdo_a
                        android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B, //evdo_b
                        android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD, //ehrpd
                        15 -> _3G //hspap

                        android.telephony.TelephonyManager.NETWORK_TYPE_LTE -> _4G //lte
                        else -> return networkType
                    }
                }
            }
            return networkType
        }

    override val osVersion: Int
        get() = Build.VERSION.SDK_INT

    override val screen: String
        get() {
            val resources = fapp.resources
            val metrics = resources.displayMetrics
            val screenHeight = metrics.heightPixels
            val screenWidth = metrics.widthPixels
            val ydpi = metrics.ydpi
            val xdpi = metrics.xdpi

            return "${screenHeight}_${screenWidth}@${ydpi}_${xdpi}"
        }

}
