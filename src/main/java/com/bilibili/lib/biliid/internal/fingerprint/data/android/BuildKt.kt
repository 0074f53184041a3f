/*
 * Collects identifying values from the platform's Build class into new string maps with fixed
 * keys. build() gives the OS release, brand, model and radio version, and sys() gives hardware
 * fields plus a serial number. Neither function keeps state between calls.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.utils.hasPermission

private const val TAG = "biliid.build"

fun build(): Map<String, String> {
    val entries = HashMap<String, String>()

    entries["os"] = "android"
    entries["osver"] = Build.VERSION.RELEASE
    entries["brand"] = Build.BRAND
    entries["model"] = Build.MODEL
    // getRadioVersion can return null when the radio version is unknown, so an empty string keeps
    // every map value non-null.
    entries["band"] = Build.getRadioVersion() ?: ""

    return entries
}

@SuppressLint("MissingPermission")
private fun serial(): String {
    // The static Build.SERIAL field is used when it is non-blank and not the unknown placeholder,
    // without any permission check.
    if (Build.SERIAL?.isNotBlank() == true && Build.SERIAL != Build.UNKNOWN) {
        return Build.SERIAL
    }

    val app = BiliContext.application()!!
    // Build.getSerial exists only from API 26 and needs the phone-state permission. If either is
    // missing, the serial is left empty rather than calling it.
    if (!hasPermission(app, Manifest.permission.READ_PHONE_STATE) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return ""
    }

    return Build.getSerial()
}

fun sys(): Map<String, String> {
    val entries = HashMap<String, String>()

    entries["serial"] = serial()
    entries["device"] = Build.DEVICE
    entries["display"] = Build.DISPLAY
    entries["cpu_abi"] = Build.CPU_ABI
    entries["cpu_abi2"] = Build.CPU_ABI2

    entries["manufacturer"] = Build.MANUFACTURER
    entries["hardware"] = Build.HARDWARE
    entries["product"] = Build.PRODUCT
    entries["fingerprint"] = Build.FINGERPRINT

    return entries
}
