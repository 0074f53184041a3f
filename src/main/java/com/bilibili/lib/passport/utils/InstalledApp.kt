/*
 * Samples installed packages into an InstallAppMessage. One pass keeps up to MAX_SIZE
 * system-flagged packages and up to MAX_SIZE others, then renders each as a quoted comma-separated
 * record inside brackets. The reported count is the size of the whole list, not of the samples.
 * Any exception gives a zero count and empty strings.
 */
package com.bilibili.lib.passport.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

import com.bilibili.base.BiliContext

import tv.danmaku.android.util.InstalledApps

/**
 * Cap for each list; the loop stops once both lists hold this many.
 */
const val MAX_SIZE = 20


fun getInstallAppMessage(): InstallAppMessage {
    try {
        val pm = BiliContext.application()!!.packageManager
        val allPkgs = InstalledApps.getInstalledApps()
        val sys = ArrayList<PackageInfo>()
        val app = ArrayList<PackageInfo>()
        for (info in allPkgs) {
            if ((info.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                if (sys.size < MAX_SIZE) {
                    sys.add(pm.getPackageInfo(info.packageName, 0))
                    continue
                }
            } else if (app.size < MAX_SIZE) {
                app.add(pm.getPackageInfo(info.packageName, 0))
                continue
            }
            // both lists are full
            if (sys.size == MAX_SIZE && app.size == MAX_SIZE) {
                break
            }
        }
        return InstallAppMessage(allPkgs.size, sys.toAppString(), app.toAppString())
    } catch (e: Exception) {
    }
    return InstallAppMessage(0, "", "")
}


private fun List<PackageInfo>.toAppString(): String = joinToString(prefix = "[", postfix = "]", transform = { toIdString(it) })


/**
 * Builds one record as
 * firstInstallTime,packageName,systemBit,versionName,versionCode,lastUpdateTime, where the system
 * field is 0 or FLAG_SYSTEM's value, 1.
 */
private fun toIdString(packageInfo: PackageInfo): CharSequence =
        "\"" + packageInfo.firstInstallTime.toString() + ","  /*包名*/ +
                packageInfo.packageName + "," + ((packageInfo.applicationInfo?.flags
                        ?: 0) and ApplicationInfo.FLAG_SYSTEM) + "," /*是否系统应用*/ +
                packageInfo.versionName + "," /*版本名*/ +
                packageInfo.versionCode + "," /*版本号*/ +
                packageInfo.lastUpdateTime.toString() + "\"" // 最近更新时间
