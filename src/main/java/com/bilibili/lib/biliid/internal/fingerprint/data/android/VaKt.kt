/*
 * Tries to tell whether the app runs inside a virtual or cloned-app container using three checks.
 * One looks for a known container package in the files path, one counts installed entries with
 * this package name, and one counts other processes under this UID that have a /data/data
 * directory. If any check passes, "virtual" is set to 1. Only the UID check supplies the
 * "virtualproc" list.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import tv.danmaku.android.log.LogFacade
import kotlin.math.max

fun va(): Map<String, String> {
    val entries = HashMap<String, String>()

    val app = BiliContext.application()!!
    val pathOff = path(app)
    val pkgOff = packages(app)
    val (uidOff, processes) = uid(app)

    val on = pathOff || pkgOff || uidOff

    entries["virtual"] = if (on) "1" else "0"
    // Names are quoted and joined with ", ", so the list com.a and com.b becomes ["com.a",
    // "com.b"].
    entries["virtualproc"] = processes.joinToString(prefix = "[", postfix = "]") { "\"$it\"" }

    return entries
}

/**
 * 在 ps 输出中查找与当前 UID 相同的其他进程，统计其 /data/data 目录存在的个数。
 */
@SuppressLint("SdCardPath")
private fun uid(context: Context): Pair<Boolean, List<String>> {
    val processes = mutableListOf<String>()
    val uid = uid()
    var count = 0
    try {
        val data = Bridge.exec(PS)
        val lines = String(data, Charsets.UTF_8).split("\n")
        lines.forEach {
            if (it.contains(uid)) {
                // Takes the text after the last space (the process name column), trimmed; a line
                // with no space is used whole.
                val pkg = it.trim().let { line -> line.substring(max(0, line.lastIndexOf(" "))).trim() }
                // Skips the ps and sh processes that running the command itself creates under the
                // same user.
                if (pkg !in EXEC) {
                    processes.add(pkg)
                    try {
                        val path = "/data/data/%s".format(pkg)
                        if (Bridge.checkFileExist(path)) {
                            count += 1
                        }
                    } catch (e: Exception) {
                        LogFacade.error(TAG, e.message)
                    }
                }
            }
        }
    } catch (e: Exception) {
        LogFacade.error(TAG, e.message)
    }

    LogFacade.verboseFormat(TAG, "va uid=%s, count=%d, processes=%d.", uid, count, processes.size)
    // Both the flag and the list need at least two matching directories, so a single hit, such as
    // the app alone, gives false and an empty list.
    return (count > 1) to (if(count > 1) processes else emptyList())
}

/**
 * 扫描已安装应用列表，统计与自身包名相同的条目数
 */
private fun packages(context: Context): Boolean {
    var count = 0
    try {
        val name = context.packageName
        context.packageManager?.getInstalledPackages(0)?.forEach {
            if (name == it.packageName) {
                count += 1
            }
        }
    } catch (e: Exception) {
        LogFacade.error(TAG, e.cause)
        return false
    }

    return count > 1
}

/**
 * 私有 files 目录路径中是否包含已知多开应用的包名
 */
private fun path(context: Context): Boolean {
    val path = context.filesDir.path
    VA_PACKAGES.forEach {
        if (path.contains(it)) {
            return true
        }
    }

    return false
}

/**
 * A UID packs the user id times 100000 plus an app id offset from 10000. For uid 1010123 this
 * gives userId 10, remainder 10123 and appId 123, so the result is "u10_a123", the user column
 * format ps prints.
 */
private fun uid(): String {
    var uid = Process.myUid()
    val userId = uid / 100000
    uid %= 100000
    var appId = uid - 10000
    return "u${userId}_a${appId}"
}


private const val TAG = "biliid.va"

private const val PS = "ps"
private const val MAPS = "/proc/self/maps"
private const val PER_USEAR_RANGE = 100000

private val VA_PACKAGES = arrayOf(
        "com.bly.dkplat",
        "com.by.chaos",
        "com.lbe.parallel",
        "com.excelliance.dualaid",
        "com.lody.virtual",
        "com.qihoo.magic",
)

private val EXEC = arrayOf(PS, "sh")
