/*
 * Builds the core hardware part of the fingerprint from several sources. It holds the processor
 * count, the CPU model and vendor parsed from /proc/cpuinfo, cpu0's maximum frequency, total RAM
 * and the total size of the external storage volume. memory and internalStorage turn failures into
 * 0, while the cpuinfo and frequency reads rely on Bridge.read and do no catching of their own.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import tv.danmaku.android.log.LogFacade

/* *
 * CPU标识
 * CPU最大频率
 * 总RAM
 * */

private const val TAG = "biliid.core"
private const val CPU_NAME = "/proc/cpuinfo"
/**
 * Only cpu0's files are read, so other cores' frequencies are not considered.
 */
private const val CPU_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
private const val CPU_MIN_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"
private const val CPU_CUR_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"

fun core(): Map<String, String> {
    val result = hashMapOf<String, String>()
    result["cpuCount"] = "${Runtime.getRuntime().availableProcessors()}"
    val cpuInfo = cpuinfo()
    result["cpuModel"] = cpuInfo.first
    result["cpuVendor"] = cpuInfo.second
    result["cpuFreq"] = freq()
    result["mem"] = "${memory()}"
    result["totalSpace"] = "${internalStorage()}"
    return result
}

/**
 * The last matching line wins: /proc/cpuinfo may repeat a key once per processor, and each repeat
 * overwrites the earlier value.
 */
private fun cpuinfo(): Pair<String, String> {
    val cpuInfo = Bridge.read(CPU_NAME).toString(Charsets.UTF_8)
    val infoArr = cpuInfo.split("\n")
    var model = ""
    var vendor = ""

    for (line in infoArr) {
        // Splitting at the first colon only keeps any colons inside values. For example, "model
        // name : ARMv7 Processor" gives the key "model name" and the value "ARMv7 Processor".
        val pair = Regex(":").split(line, 2)

        if (pair.size < 2) {
            continue
        }

        val key = pair[0].trim()
        val value = pair[1].trim()
        when {
            key.equals("model name", ignoreCase = true) -> {
                model = value
            }

            key.equals("cpu implementer", ignoreCase = true) -> {
                // Implementer codes go through decodeVendor, where 0x41 maps to ARM. An unlisted
                // code such as 0x99 becomes "Unknown0x99", keeping its original case.
                vendor = decodeVendor(value)
            }

            // Intel
            key.equals("vendor_id", ignoreCase = true) -> {
                // vendor_id already holds a readable name, so it is stored as is.
                vendor = value
            }
        }
    }

    return Pair(model, vendor)
}

/**
 * 注：
 * Intel		vendor_id		x86 / x86-64
 * ARM			CPU implementer	所有32位和64位芯片
 */
private fun decodeVendor(value: String) = when (value.lowercase()) {
    // ARM Holdings
    "0x41" -> "ARM"
    "0x44" -> "DEC"
    "0x4d" -> "Moto"
    "0x51" -> "Qualcomm"
    "0x56" -> "Marvell"
    // intel
    "0x69" -> "Intel"
    else -> "Unknown$value"
}

private fun externalMemoryAvailable(): Boolean {
    return try {
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    } catch (e: Exception) {
        false
    }
}

private fun freq(): String {
    // Only the trimmed maximum frequency text is returned.
    val maxFreq = Bridge.read(CPU_MAX_FREQ).toString(Charsets.UTF_8).trim()
    val minFreq = Bridge.read(CPU_MIN_FREQ).toString(Charsets.UTF_8).trim()

    return maxFreq
}

private fun internalStorage(): Long {
    try {
        // The size measured is that of the volume at getExternalStorageDirectory, not the app's
        // data directory.
        val path = Environment.getExternalStorageDirectory().absolutePath
        val stat = StatFs(path)
        // Before JELLY_BEAN_MR2 the int getters are widened to Long before they are multiplied.
        val blockSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            stat.blockSizeLong
        } else {
            stat.blockSize.toLong()
        }
        val availableBlocks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            stat.availableBlocksLong
        } else {
            stat.availableBlocks.toLong()
        }
        val totalBlocks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            stat.blockCountLong
        } else {
            stat.blockCount.toLong()
        }

        // Total bytes equal block count times block size. For example, 15,000,000 blocks of 4096
        // bytes give 61,440,000,000.
        return totalBlocks * blockSize
    } catch (e: Exception) {
        LogFacade.error(TAG, e.cause)

        return 0L
    }
}

private fun memory(): Long {
    return try {
        val activityManager = BiliContext.application()!!.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(memoryInfo)
        // totalMem is read only from JELLY_BEAN on, so older devices report 0. A null
        // ActivityManager leaves the default MemoryInfo value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            memoryInfo.totalMem
        } else {
            0L
        }
    } catch (e: Throwable) {
        LogFacade.error(TAG, e.message)

        return 0L
    }
}
