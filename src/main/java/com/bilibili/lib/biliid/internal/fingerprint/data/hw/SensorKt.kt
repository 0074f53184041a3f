/*
 * Lists every sensor the device reports as name and vendor pairs, stored under the single key
 * "sensor" in the returned map.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

import com.bilibili.base.BiliContext

import tv.danmaku.android.log.LogFacade

private const val TAG = "biliid.sensor"

fun sensor(): Map<String, String> {
    val map = HashMap<String, String>()
    map["sensor"] = getSensors()
    return map
}

fun getSensors(): String {
    return try {
        val sensorManager = BiliContext.application()!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Each entry is wrapped in quotes with a comma inside. A sensor named A from vendor V
        // gives ["A,V"], and several entries are joined by ", ".
        sensorManager.getSensorList(Sensor.TYPE_ALL).joinToString(prefix = "[", postfix = "]") {
            val vendor = it.vendor
            "\"${it.name},$vendor\""
        }
    } catch (e: Exception) {
        // A missing application or sensor service ends up here too, returning "[]" after logging
        // the cause.
        LogFacade.error(TAG, e.cause)
        "[]"
    }
}
