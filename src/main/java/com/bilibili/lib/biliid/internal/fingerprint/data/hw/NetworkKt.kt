/*
 * Collects network and telephony identifiers into one string-keyed map. network() gets the
 * application from BiliContext. It fills "net" with a bracketed list of the interfaces that are up
 * and "network" with the current connection kind, then lets telephony() and wifi() add their own
 * keys to the same map. The toIdString extensions turn cell details into small JSON strings,
 * choosing the shape by the cell object's runtime type and the API level. Failures inside
 * telephony, imei and interfaces are caught there, so the affected keys end up missing or empty
 * instead of aborting the whole map.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.CellLocation
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation

import androidx.annotation.RequiresApi

import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.biliid.utils.asMac
import com.bilibili.lib.biliid.utils.hasPermission
import com.bilibili.lib.biliid.utils.device.HwIdHelper

import java.net.NetworkInterface
import java.util.Collections

import org.json.JSONObject

import tv.danmaku.android.log.LogFacade

private const val TAG = "biliid.network"
private const val LTE = "lte"
private const val GSM = "gsm"
private const val CDMA = "cdma"
private const val WCDMA = "wcdma"

/**
 * The !! on the application sits outside any try, so this throws if BiliContext has no application
 * yet. The keys from telephony depend on the service being present and on granted permissions, so
 * a returned map holds from three keys (net, network, mac) up to nine.
 */
fun network(): Map<String, String> {
    val map = HashMap<String, String>()
    val app = BiliContext.application()!!
    map["net"] = interfaces()
    map["network"] = current()
    telephony(app, map)
    wifi(app, map)
    return map
}

private fun current(): String {
    val networkType = ConnectivityMonitor.getInstance().network
    // Network type codes reported by ConnectivityMonitor
    return when (networkType) {
        // Any code not listed here maps to OTHERNET.
        ConnectivityMonitor.NETWORK_WIFI -> "WIFI"
        ConnectivityMonitor.NETWORK_MOBILE -> "CELLULAR"
        ConnectivityMonitor.NETWORK_NONE -> "OFFLINE"
        ConnectivityMonitor.NETWORK_ETHERNET -> "ETHERNET"
        else -> "OTHERNET"
    }
}

@SuppressLint("MissingPermission")
private fun telephony(context: Context, result: HashMap<String, String>) {
    try {
        // If the service is missing or is not a TelephonyManager, this returns before writing
        // anything, so the map then has no sim, oid, cell, imei, imsi or iccid.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return
        result["sim"] = tm.simState.toString()
        result["oid"] = tm.simOperator ?: ""
        if (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // From API 17 only the first entry of allCellInfo is described. A null or empty list,
            // or an unhandled cell type, still writes "cell", but as an empty string.
            val cellInfo = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                (tm.allCellInfo?.firstOrNull())?.toIdString()
            } else {
                tm.cellLocation?.toIdString()
            }).orEmpty()
            result["cell"] = cellInfo
        }

        // This check is separate from the location check, so a device granting location but not
        // phone state gets "cell" but no imei, imsi or iccid.
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            result["imei"] = imei(tm)
            result["imsi"] = tm.subscriberId ?: ""
            result["iccid"] = tm.simSerialNumber ?: ""
        }
    } catch (e: Exception) {
        // Keys written before an exception stay in the map, and only the exception message is
        // logged.
        LogFacade.error(TAG, e.message)
    }
}

@SuppressLint("MissingPermission")
fun imei(telephonyManager: TelephonyManager): String {
    // On API 26 and up this joins the non-blank values of imei and meid with the default ", "
    // separator. A device reporting both gives "imei, meid", and one reporting neither gives "".
    // Lower levels fall back to deviceId. Any Throwable, including a SecurityException, yields "".
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            listOfNotNull(telephonyManager.imei, telephonyManager.meid)
                    .filter { it.isNotBlank() }
                    .joinToString()
        } else {
            @Suppress("DEPRECATION")
            telephonyManager.deviceId ?: ""
        }
    } catch (e: Throwable) {
        ""
    }
}

fun wifi(context: Context, result: HashMap<String, String>) {
    // A null from HwIdHelper becomes "", so mac is always set when this returns normally.
    result["mac"] = HwIdHelper.getWifiMacAddr(context) ?: ""
}

@RequiresApi(JELLY_BEAN_MR1)
private fun CellInfo.toIdString(): String {
    // Dispatches on the runtime subtype. The WCDMA branch also checks API 18, because
    // CellInfoWcdma needs that level while this function is only marked for 17. Any other subtype
    // gives "".
    if (this is CellInfoGsm) {
        return cellIdentity?.toIdString() ?: ""
    } else if (this is CellInfoCdma) {
        return cellIdentity?.toIdString() ?: ""
    } else if (this is CellInfoLte) {
        return cellIdentity?.toIdString() ?: ""
    } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && this is CellInfoWcdma) {
        return cellIdentity?.toIdString() ?: ""
    }
    return ""
}

@RequiresApi(JELLY_BEAN_MR1)
private fun CellIdentityGsm.toIdString(): String {
    // Fields are put as the text of their int values, so a field the platform reports as
    // unavailable still appears, with its integer value as text.
    val json = JSONObject()
    json.put("lac", lac.toString())
    json.put("cid", cid.toString())
    json.put("type", GSM)
    return json.toString()
}

@RequiresApi(JELLY_BEAN_MR1)
private fun CellIdentityCdma.toIdString(): String {
    val json = JSONObject()
    json.put("nid", networkId.toString())
    json.put("bid", basestationId.toString())
    json.put("type", CDMA)
    return json.toString()
}

@RequiresApi(JELLY_BEAN_MR1)
private fun CellIdentityLte.toIdString(): String {
    // For example, ci 12345, pci 7 and tac 100 produce JSON with "ci":"12345", "pci":"7",
    // "tac":"100" and "type":"lte"; key order follows JSONObject.
    val json = JSONObject()
    json.put("ci", ci.toString())
    json.put("pci", pci.toString())
    json.put("tac", tac.toString())
    json.put("type", LTE)
    return json.toString()
}

@RequiresApi(JELLY_BEAN_MR2)
private fun CellIdentityWcdma.toIdString(): String {
    // Same shape as the GSM form, with psc added.
    val json = JSONObject()
    json.put("lac", lac.toString())
    json.put("cid", cid.toString())
    json.put("psc", psc.toString())
    json.put("type", WCDMA)
    return json.toString()
}

private fun CellLocation.toIdString(): String {
    // Used below API 17. It emits the same key names and type tags as the GSM and CDMA
    // CellIdentity forms. Any other CellLocation class gives "".
    if (this is GsmCellLocation) {
        val json = JSONObject()
        json.put("lac", lac.toString())
        json.put("cid", cid.toString())
        json.put("type", GSM)
        return json.toString()
    } else if (this is CdmaCellLocation) {
        val json = JSONObject()
        json.put("nid", networkId.toString())
        json.put("bid", baseStationId.toString())
        json.put("type", CDMA)
        return json.toString()
    } else {
        return ""
    }

}

private fun interfaces(): String {
    // Builds one BLNetworkInfo per interface that is up. Each holds the display name, the host
    // addresses joined by commas, and the hardware address run through asMac, with "" wherever a
    // value is absent.
    val netInfoList = ArrayList<BLNetworkInfo>()
    try {
        // A null enumeration skips the whole chain, leaving the list empty and the result "[]".
        NetworkInterface.getNetworkInterfaces()?.let { Collections.list(it) }
                ?.filter {
                    it.isUp
                }?.forEach {
                    val displayName = it.displayName ?: ""
                    var address = ""
                    val list = it.inetAddresses
                    if (list != null) {
                        address = Collections.list(list)
                                .joinToString(",") { a -> a.hostAddress }
                    }
                    val hardwareAddress = it.hardwareAddress
                    var macAddress = ""
                    if (hardwareAddress != null) {
                        macAddress = hardwareAddress.asMac() ?: ""
                    }

                    netInfoList.add(BLNetworkInfo(displayName, address, macAddress))
                }
    } catch (e: Throwable) {
        // Logs the exception's cause rather than the exception itself. Entries added before the
        // failure are kept.
        LogFacade.error(TAG, e.cause)
    }
    // Entries are joined with ", " inside brackets, so two interfaces give "[a, b]", where each
    // part is that BLNetworkInfo's toString().
    return netInfoList.joinToString(prefix = "[", postfix = "]") {
        it.toString()
    }
}
