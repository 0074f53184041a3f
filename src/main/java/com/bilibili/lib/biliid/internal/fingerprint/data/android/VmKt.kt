/*
 * Gathers environment values for the fingerprint. These are a capped sample of installed apps, an
 * emulator indicator from Bridge, time since boot, the Android ID, the process name and the files
 * directory path. vm() reads each source in turn and stores the results as strings under fixed
 * keys.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.SystemClock
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import com.bilibili.droid.DeviceInfo
import tv.danmaku.android.log.LogFacade
import tv.danmaku.android.util.InstalledApps

/**
 * packages, emulator
 */
fun vm(): Map<String, String> {
    val entries = HashMap<String, String>()

    entries["apps"] = apps()
    entries["emu"] = Bridge.emulator()
    // elapsedRealtime counts milliseconds since boot, including time spent in deep sleep.
    entries["boot"] = SystemClock.elapsedRealtime().toString()
    entries["adid"] = DeviceInfo.getAndroidId(BiliContext.application()!!)
    entries["proc"] = BiliContext.currentProcessName()
    entries["files"] = files()

    return entries
}

private fun files(): String {
    val app = BiliContext.application()!!

    return app.filesDir.path
}

private fun apps(): String {
    return packages().joinToString(prefix = "[", postfix = "]") {
        it.toIdString()
    }
}

private fun PackageInfo.toIdString(): CharSequence {
    // A null applicationInfo is treated as flags 0, so that app counts as non-system.
    val system = if (((applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM) != 0) 1 else 0

    // Each app becomes one quoted record: first install time, package name, system flag 1 or 0,
    // version name, version code and last update time.
    return "\"${this.firstInstallTime},${this.packageName},${system},${this.versionName},${this.versionCode},${this.lastUpdateTime}\""
}

private fun packages(): List<PackageInfo> {
    val retval = mutableListOf<PackageInfo>()
    try {
        val application = BiliContext.application()!!
        application.packageManager.run {
            // Only the first MAX_APPS apps, in the order InstalledApps returns them, are looked
            // up. If getPackageInfo throws, the loop stops and the apps already added are kept.
            InstalledApps.getInstalledApps().take(MAX_APPS).forEach {
                val info = this.getPackageInfo(it.packageName, 0)
                retval.add(info)
            }
        }

    } catch (e: Exception) {
        LogFacade.error(TAG, e.cause)
    }

    return retval
}

private const val TAG = "biliid.vm"
private const val MAX_APPS = 20
