/*
 * Top-level shortcuts, exposed to Java as FoundationAlias, read the Foundation singleton's app,
 * providers, configuration and preferences, plus a cast helper for system services. Each property
 * throws until Foundation.init has run.
 */
@file:JvmName("FoundationAlias")

package com.bilibili.lib.foundation

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

val fapp: Application
    get() = Foundation.instance().app

inline val fapps: Apps
    get() = Foundation.instance().apps

val fconfig: Foundation.Configuration
    get() = Foundation.instance().config

inline val fdevices: Devices
    get() = Foundation.instance().devices

internal val fsp: SharedPreferences
    get() = Foundation.instance().sp

internal inline fun <reified T> Context.getService(name: String): T {
    return getSystemService(name) as T
}
