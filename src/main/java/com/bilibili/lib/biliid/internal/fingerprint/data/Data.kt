/*
 * Gathers the device data used for fingerprinting into one Data value made of three maps: main,
 * property and sys. The runtime config lists named sections and collectors to leave out. Each
 * skipped section becomes an empty map. Within main, each collector that is not skipped adds its
 * entries to one shared map.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data

import com.bilibili.lib.biliid.internal.fingerprint.data.android.build
import com.bilibili.lib.biliid.internal.fingerprint.data.android.hook
import com.bilibili.lib.biliid.internal.fingerprint.data.android.property
import com.bilibili.lib.biliid.internal.fingerprint.data.android.sys
import com.bilibili.lib.biliid.internal.fingerprint.data.android.va
import com.bilibili.lib.biliid.internal.fingerprint.data.android.vm
import com.bilibili.lib.biliid.internal.fingerprint.data.app.ads
import com.bilibili.lib.biliid.internal.fingerprint.data.app.app
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.bluetooth
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.camera
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.core
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.network
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.screen
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.sensor
import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper
import tv.danmaku.android.log.LogFacade

private const val TAG = "biliid.data"

internal fun collect(): Data {
    // The !! throws if BiliIdRuntimeHelper has not been set up, so collect must run after that
    // setup.
    val skip = BiliIdRuntimeHelper.instance!!.config().skipOptions
    LogFacade.debugFormat(TAG, "Skip options=%s.", skip.joinToString(prefix = "[", postfix = "]") { it })

    // Skipping "main" also bypasses every per-collector check in main(). Skipping "property" or
    // "sys" affects only those maps.
    val m = if (skip.contains("main")) emptyMap() else main(skip)
    val p = if (skip.contains("property")) emptyMap() else property()
    val s = if (skip.contains("sys")) emptyMap() else sys()

    return Data(m, p, s)
}

/**
 * Collectors are merged in a fixed order into one HashMap, so a key that appears twice keeps the
 * value from the later collector. app, build and ads always run. The other eight can each be
 * turned off by name.
 */
private fun main(skip: Set<String>): Map<String, String> {
    val data = HashMap<String, String>()

    // App
    data.putAll(app())

    // Android
    data.putAll(build())
    if (!skip.contains("hook")) data.putAll(hook())
    if (!skip.contains("va")) data.putAll(va())
    if (!skip.contains("vm")) data.putAll(vm())

    // H/W
    if (!skip.contains("bluetooth")) data.putAll(bluetooth())
    if (!skip.contains("camera")) data.putAll(camera())
    if (!skip.contains("core")) data.putAll(core())
    if (!skip.contains("network")) data.putAll(network())
    if (!skip.contains("screen")) data.putAll(screen())
    if (!skip.contains("sensor")) data.putAll(sensor())

    // ADS
    data.putAll(ads())

    return data
}
