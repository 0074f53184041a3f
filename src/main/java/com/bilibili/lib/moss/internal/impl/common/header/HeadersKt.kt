/*
 * Builds the values for the binary request headers. The device, metadata, locale, network, fawkes
 * and restriction payloads are serialized to protobuf bytes and then encoded with MetadataCodeC.
 * reqAuth builds the authorization string. Device bytes and their encoding are computed once on
 * first use, so later changes to the RuntimeHelper values they read are not reflected. The other
 * builders read RuntimeHelper on every call, so access key, locale and network changes show up in
 * the next request.
 */
package com.bilibili.lib.moss.internal.impl.common.header

import android.os.Build
import com.fenrafen.bilibili.metadata.Metadata
import com.fenrafen.bilibili.metadata.device.Device
import com.fenrafen.bilibili.metadata.network.Network
import com.fenrafen.bilibili.metadata.network.NetworkType
import com.bilibili.lib.moss.internal.impl.PLATFORM_ANDROID
import com.bilibili.lib.moss.utils.MetadataCodeC
import com.bilibili.lib.moss.utils.RuntimeHelper

/**
 * A missing buvid becomes an empty string, because protobuf builder setters reject null.
 */
val reqDevice by lazy {
    val builder = Device.newBuilder()
    builder.setAppId(RuntimeHelper.appId())
        .setBuild(RuntimeHelper.build())
        .setBuvid(RuntimeHelper.buvid() ?: "")
        .setMobiApp(RuntimeHelper.mobiApp())
        .setPlatform(PLATFORM_ANDROID)
        .setDevice(RuntimeHelper.device())
        .setChannel(RuntimeHelper.channel())
        .setBrand(Build.BRAND)
        .setModel(Build.MODEL)
        .setOsver(Build.VERSION.RELEASE)
        .build().toByteArray()
}

/**
 * This wraps the cached reqDevice bytes, so it is also encoded only once.
 */
val encodedReqDevice: String by lazy { MetadataCodeC.encode(reqDevice) }

internal fun encodedReqMeta() = MetadataCodeC.encode(reqMeta())

internal fun encodedReqLocale() = MetadataCodeC.encode(reqLocale())

internal fun encodedReqNetwork() = MetadataCodeC.encode(reqNetwork())

internal fun encodedFawkesReq() = MetadataCodeC.encode(fawkesReq())

internal fun encodedRestriction() = MetadataCodeC.encode(reqRestriction())

/**
 * When logged out (null key), this returns an empty string rather than a bare scheme; a key of
 * "k1" yields "identify_v1 k1".
 */
fun reqAuth(): String {
    val accessKey = RuntimeHelper.accessKey()
    return if (accessKey != null) {
        "identify_v1 $accessKey"
    } else ""
}

fun reqMeta(): ByteArray {
    val builder = Metadata.newBuilder()
    // An absent access key is sent as an empty string, unlike reqAuth, which then omits the scheme
    // entirely.
    return builder.setAccessKey(RuntimeHelper.accessKey() ?: "")
        .setMobiApp(RuntimeHelper.mobiApp())
        .setDevice(RuntimeHelper.device())
        .setBuild(RuntimeHelper.build())
        .setChannel(RuntimeHelper.channel())
        .setBuvid(RuntimeHelper.buvid() ?: "")
        .setPlatform(PLATFORM_ANDROID)
        .build().toByteArray()
}

fun reqLocale(): ByteArray {
    return RuntimeHelper.locale().toByteArray()
}

fun reqNetwork(): ByteArray {
    val builder = Network.newBuilder()
    // The raw net code goes through getNetworkType, so a code outside the enum still produces a
    // valid NetworkType.
    return builder.setType(getNetworkType(RuntimeHelper.net()))
        .setTf(RuntimeHelper.tf())
        .setOid(RuntimeHelper.oid())
        .build().toByteArray()
}

fun fawkesReq(): ByteArray {
    return RuntimeHelper.fawkesReq().toByteArray()
}

fun reqRestriction(): ByteArray {
    return RuntimeHelper.restriction().toByteArray()
}

/**
 * The network values of ConnectivityMonitor (NETWORK_WIFI = 1 ... NETWORK_ETHERNET = 5) share
 * their numbers with NetworkType; any other value is NT_UNKNOWN.
 */
internal fun getNetworkType(net: Int): NetworkType = NetworkType.forNumber(net) ?: NetworkType.NT_UNKNOWN
