/*
 * Reports the Bluetooth MAC address under the key btmac, or an empty string when none can be read.
 * On Android M and later it calls getAddress by reflection on the adapter's private mService
 * object and falls back to the bluetooth_address secure setting. Earlier versions read the adapter
 * address only when the BLUETOOTH permission is held.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.os.Build
import android.provider.Settings
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.utils.hasPermission

private const val TAG = "biliid.bluetooth"

fun bluetooth(): Map<String, String> {
    val mac = getBluetoothMac()

    return hashMapOf(
        // 蓝牙 Mac 地址
        "btmac" to mac
    )
}

@SuppressLint("MissingPermission")
private fun getBluetoothMac(): String {
    val application = BiliContext.application()!!
    // getDefaultAdapter returns null on devices without Bluetooth, and the exceptions that follow
    // are caught below. The result is then empty or taken from the setting.
    val adapter = BluetoothAdapter.getDefaultAdapter()
    var mac = ""

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
            val mServiceField = adapter.javaClass.getDeclaredField("mService")
            mServiceField.isAccessible = true

            val bluetoothManagerService = mServiceField.get(adapter)
            if (bluetoothManagerService != null) {
                val getAddressMethod = bluetoothManagerService.javaClass.getMethod("getAddress")
                mac = getAddressMethod.invoke(bluetoothManagerService) as String
            }
        } catch (e: Exception) {
            // ignore
        }

        try {
            // A non-blank reflected address is returned at once, so the setting is read only when
            // reflection gave nothing.
            if (mac.isNotBlank()) {
                return mac
            }
            // try again
            mac = Settings.Secure.getString(application.contentResolver, "bluetooth_address")
        } catch (e: Exception) {
            // ignore
        }
    } else {
        if (!hasPermission(application, android.Manifest.permission.BLUETOOTH)) {
            return mac
        }
        try {
            // Android M 以下
            mac = adapter.address
        } catch (e: Exception) {
            // ignore
        }
    }
    return mac
}
