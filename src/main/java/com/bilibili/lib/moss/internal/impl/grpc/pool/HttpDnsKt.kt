/*
 * Decides whether Cronet engines get native HTTP DNS and supplies the native handle for it. With
 * the Dev tool enabled its test switch decides; otherwise remote config must be on and the device
 * must not be downgraded.
 */
@file:JvmName("HttpDnsKt")

package com.bilibili.lib.moss.internal.impl.grpc.pool

import com.bilibili.lib.httpdns.impl.NativeHttpDns
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.config.MossConfig
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.traffic.deviceDowngrade
import com.bilibili.lib.moss.utils.RuntimeHelper

private const val TAG = "moss.channel.httpdns"

internal fun nativeHttpDns(): Long {
    val dns = RuntimeHelper.nativeHttpDns()
    return if (dns is NativeHttpDns) {
        // Uses the native object's real value only when the runtime resolver is a NativeHttpDns;
        // any other type yields 0L.
        dns.real
    } else {
        0L
    }
}

private fun nativeHttpDnsConfigEnable() : Boolean {
    // A missing config value counts as disabled.
    val configEnabled = MossConfig.nativeHttpDns() ?: false
    val downgraded = deviceDowngrade()
    val enabled = configEnabled && !downgraded
    enabled.run {
        if (this) {
            BLog.i(TAG, "Moss native httpdns enabled.")
        } else {
            BLog.w(TAG, "Moss native httpdns disabled.")
        }
    }
    return enabled
}

internal fun nativeHttpDnsEnable() : Boolean {
    return if (Dev.isToolEnable()) {
        Dev.isTestNativeHttpDnsEnable()
    } else {
        nativeHttpDnsConfigEnable()
    }
}
