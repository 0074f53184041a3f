/*
 * Reads the battery level and charging state into a BatteryMessage and turns the numeric status
 * constant into a readable name. If a value cannot be read, the level falls back to zero and the
 * status to an empty string.
 */
package com.bilibili.lib.passport.utils

import android.content.Context
import android.os.BatteryManager
import android.os.Build

/**
 * Maps a BatteryManager status code to its constant's name. Any other code, including the unknown
 * status, gives the unknown name.
 */
fun Int.toBatteryString(): String = when (this) {
        BatteryManager.BATTERY_STATUS_CHARGING -> "BATTERY_STATUS_CHARGING"
        BatteryManager.BATTERY_STATUS_FULL -> "BATTERY_STATUS_FULL"
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "BATTERY_STATUS_DISCHARGING"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "BATTERY_STATUS_NOT_CHARGING"
        else -> "BATTERY_STATUS_UNKNOWN"
    }

fun getBatteryMessage(ctx: Context?): BatteryMessage {
    // A null context or a device below Lollipop gives level 0 and an empty status.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || ctx == null) {
        return BatteryMessage()
    }
    val manager = ctx.applicationContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
    var batteryLevel = 0
    var chargeStatus = ""
    if (manager != null) {
        batteryLevel = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // Below Android O the status stays empty even though the level was read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            chargeStatus = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS).toBatteryString()
        }
        return BatteryMessage(batteryLevel, chargeStatus)
    }
    return BatteryMessage()
}
