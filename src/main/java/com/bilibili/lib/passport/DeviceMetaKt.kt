/*
 * Gathers device metadata into a JSONObject and sends it to Neurons. getDeviceMeta fills the
 * object only when the remote switch is on and both delegates are present. It merges flattened
 * BiliIds device info with the delegate's map, then always reports the result, even when it is
 * empty. reportDeviceMeta leaves out app lists, adds the report type and switch state, and passes
 * a predicate driven by a remote rate. report sends any given JSON with a predicate that is always
 * true. The other helpers read locale, SIM country, storage and memory, and fall back to empty or
 * zero.
 */
@file:JvmName("DeviceMetaKt")

package com.bilibili.lib.passport

import android.app.ActivityManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager

import com.alibaba.fastjson.JSONObject
import com.bilibili.base.BiliContext
import com.bilibili.droid.RootUtils
import com.bilibili.lib.account.AccountDelegate
import com.bilibili.lib.accounts.DeviceMetaDelegate
import com.bilibili.lib.biliid.api.BiliIds
import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.neuron.api.Neurons

/**
 * Values written under KEY_REPORT_TYPE in the reported map.
 */
const val REPORT_TYPE_DEVICE_META = "1"

const val REPORT_TYPE_GET_DEVICE_META_CRASH = "2"

const val REPORT_TYPE_GET_PUBLIC_KEY_FAILURE = "3"

const val REPORT_TYPE_DEVICE_META_EMPTY = "4"

const val KEY_REPORT_TYPE = "report_type"
const val KEY_CONFIG_ENABLE = "config_enable"
/**
 * Config key for the percentage read by reportDeviceMeta's predicate; it defaults to "5".
 */
const val KEY_REMOTE_REPORT_RATE = "passport.key_remote_report_rate"

const val RC_APP_CODE = "rc_app_code"

/**
 * Field names in the device metadata map; entries under APP_20 and SYSTEM_APP_20 are dropped
 * before reporting.
 */
const val BATTERY = "battery"
const val BATTERY_CHARGE_STATE = "batteryState"
const val BSSID = "bssid"
const val FREE_MOMORY = "free_memory"
const val KERNEL_VERSION = "kernel_version"
const val LEFT_SPACE = "fstorage"
const val LANGUAGES = "languages"
const val COUNTRY = "countryIso"
const val ROOT = "root" // 是否root
const val SSID = "ssid"
const val TOTAL_SPACE = "totalSpace"
const val UDID = "udid"
const val VAID = "vaid"
const val AAID = "aaid"
const val OAID = "oaid"
const val BUVID_LOCAL = "buvid_local"
const val APP_20 = "androidapp20" // 第三方app列表
const val SYSTEM_APP_20 = "androidsysapp20" // 系统app列表
const val APP_COUNT = "androidappcnt" // app数量
const val WIFI_SCAN_LIST = "wifimaclist" // wifi扫描列表
const val BUILD_ID = "build_id" // build_id
const val VOLUME = "systemvolume" // 系统音量大小
const val BRAND = "brand" // 手机品牌

/**
 * The root check runs once, on first read, and later reads reuse the cached result.
 */
private val sIsRoot by lazy {
    RootUtils.checkRootPermissionSilent()
}

/**
 * Copies main's entries to the top level and nests propery and sys under "props" and "sys". These
 * puts come after putAll, so they overwrite same-named keys from main. Null data yields an empty
 * map.
 */
internal fun adapt(data: Data?): Map<String, Any> {
    return HashMap<String, Any>().apply {
        data?.run {
            putAll(data.main)
            put("props", data.propery)
            put("sys", data.sys)
        }
    }
}

fun getDeviceMeta(
    delegate: AccountDelegate?,
    deviceMetaDelegate: DeviceMetaDelegate?
): JSONObject {
    val deviceMeta = JSONObject()
    // If the switch is off or either delegate is null, the object stays empty, but it is still
    // reported below.
    if (isConfigEnable() && deviceMetaDelegate != null && delegate != null) {
        deviceMeta.putAll(adapt(BiliIds.getDeviceInfo()))
        // Applied second, so the delegate's keys override same-named keys from device info.
        deviceMeta.putAll(deviceMetaDelegate.deviceMeta)
    }
    // Runs on every call, so a disabled switch still produces a report with config_enable=false.
    reportDeviceMeta(deviceMeta)
    return deviceMeta
}

fun isConfigEnable(): Boolean {
    // The flag defaults to true, and comparing with == true turns a null result into false.
    return ConfigManager.ab().get("api.enable-upload-device-meta", true) == true
}

/**
 * Null input returns early, and null values become empty strings.
 */
fun report(json: JSONObject?) {
    if (json == null) {
        return
    }
    val ret: MutableMap<String, String> = HashMap()
    for ((key, value) in json) {
        ret[key] = if (value == null) "" else value.toString()
    }
    Neurons.trackT(
        false,
        "ops.misaka.app-passport-upload-device-meta",
        ret
    ) { true }
}

private fun reportDeviceMeta(deviceMeta: JSONObject) {
    val ret: MutableMap<String, String> = HashMap()
    for ((key, value) in deviceMeta) {
        // App list entries, including a plain "apps" key, are kept out of the report.
        if (key == APP_20 || key == SYSTEM_APP_20 || key == "apps") {
            continue
        }
        ret[key] = if (value == null) "" else value.toString()
    }
    // Set after the loop so they override any same-named keys copied from deviceMeta.
    ret[KEY_REPORT_TYPE] = REPORT_TYPE_DEVICE_META
    ret[KEY_CONFIG_ENABLE] = isConfigEnable().toString()
    Neurons.trackT(
        false,
        "ops.misaka.app-passport-upload-device-meta",
        ret
    ) {
        // random()*100 truncated is 0..99, so rate 5 passes for 0..4, about 5% of calls. Rate 0
        // never passes and 100 always does. A non-numeric config value throws, is caught, and
        // gives false.
        try {
            val rate = ConfigManager.config()
                .get(KEY_REMOTE_REPORT_RATE, "5")?.toInt() ?: 5
            (Math.random() * 100).toInt() < rate
        } catch (e: Exception) {
            false
        }
    }
}

private fun getLanguages(ctx: Context): String {
    // API 24 and up read the first entry of the locale list; older versions read the single
    // deprecated locale.
    val configuration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        ctx.resources.configuration.locales[0]
    } else {
        @Suppress("DEPRECATION")
        ctx.resources.configuration.locale
    }
    // Falls back to an empty string when no locale is found.
    return configuration?.language ?: ""
}

fun getSystemVolume(ctx: Context): Int {
    // A missing AudioManager yields 0, the same value as a muted system stream.
    val audio = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    return audio?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
}

private fun getCountry(ctx: Context): String {
    val telephonyManager =
        ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // Empty when the telephony service is missing or simCountryIso returns null.
    return telephonyManager?.simCountryIso ?: ""
}

/**
 * Returns (total bytes, available bytes) for the filesystem holding the external storage
 * directory; any exception gives (0, 0).
 */
private fun internalStorage(): Pair<Long, Long> {
    try {
        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.absolutePath)
        // API 18 adds long getters. On older versions the ints are widened to Long before
        // multiplying, so 4096-byte blocks × 1,000,000 blocks = 4,096,000,000 does not overflow
        // Int.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val blockSize: Long = stat.blockSizeLong
            val totalBlocks: Long = stat.blockCountLong
            val availableBlocks: Long = stat.availableBlocksLong
            Pair(totalBlocks * blockSize, availableBlocks * blockSize)
        } else {
            @Suppress("DEPRECATION") val blockSize: Long = stat.blockSize.toLong()
            @Suppress("DEPRECATION") val totalBlocks: Long = stat.blockCount.toLong()
            @Suppress("DEPRECATION") val availableBlocks: Long = stat.availableBlocks.toLong()
            Pair(totalBlocks * blockSize, availableBlocks * blockSize)
        }
    } catch (e: Exception) {
        return Pair(0L, 0L)
    }
}

private fun getAvailMemory(): Long {
    return try {
        // A null application throws at !!, and the catch below turns that into 0.
        val am = BiliContext.application()!!.getSystemService(Context.ACTIVITY_SERVICE)
                as? ActivityManager
        if (am == null) {
            0L
        } else {
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            // Below API 16 this reports 0 even though getMemoryInfo has run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) mi.availMem else 0L
        }
    } catch (ignored: Throwable) {
        0L
    }
}
