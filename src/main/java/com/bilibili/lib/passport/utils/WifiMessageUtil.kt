/*
 * Builds a WifiMessage from the connected network's SSID and BSSID plus up to three of the
 * strongest scan results. Each scan result is reduced to a JSON object holding its bssid and ssid.
 */
package com.bilibili.lib.passport.utils

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

private fun ScanResult.getUploadJsonObject(): JSONObject {
    return JSONObject().apply {
        put("bssid", BSSID)
        put("ssid", SSID)
    }
}

fun getWifiMessage(ctx: Context?): WifiMessage {
    if (ctx == null) {
        return WifiMessage()
    }
    val wifiMgr = ctx.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager
    if (wifiMgr != null) {
        // Reading scan results may throw; a failure leaves the scan array empty.
        var list = try {
            wifiMgr.scanResults
        } catch (e: Exception) {
            null
        }
        if (list != null) {
            if (list.size > 1) {
                // Comparing negated levels puts the strongest first: -40 dBm comes before -70 dBm
                // because 40 is less than 70.
                list.sortWith(Comparator { o1, o2 ->
                    ((-o1.level)).compareTo((-o2.level))
                })
            }
        }
        val name = wifiMgr.connectionInfo.ssid ?: ""

        val bssid = wifiMgr.connectionInfo.bssid ?: ""
        return WifiMessage(name, bssid, JSONArray().apply { list?.take(3)?.onEach { it?.run { this@apply.add(getUploadJsonObject()) } } })
    }
    return WifiMessage()
}
