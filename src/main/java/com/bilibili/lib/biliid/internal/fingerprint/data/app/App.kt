/*
 * Collects app and user identity values into one string map: app id, version name and code, mid,
 * channel and server time come from BiliIdRuntimeHelper, and first-run time, first-start flag and
 * GUID come from EnvironmentManager. The map also holds the process uid, and each value is turned
 * into text.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.app

import android.os.Process
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper

fun app(): Map<String, String> {
    // The !! throws if BiliIdRuntimeHelper holds no instance, so the helper must be set up before
    // this is called.
    val runtime = BiliIdRuntimeHelper.instance!!
    val environmentManager = EnvironmentManager.getInstance()
    val version = "0.2.3" // biliid版本
    return hashMapOf(
        // biliid当前使用的版本
        "sdkver" to version,
        // App ID
        "app_id" to runtime.appId().toString(),
        // App Version Name
        "app_version" to runtime.appVersion(),
        // App Version Code
        "app_version_code" to runtime.appVersionCode.toString(),
        // 用户的Mid
        "mid" to runtime.mid(),
        // 渠道
        "chid" to runtime.channel(),
        // 用户App首次运行的时间戳
        "fts" to environmentManager.getFirstRunTime().toString(),
        // 用户是否是第一次启动App
        "first" to environmentManager.isFirstStart.toString(),
        // GUID
        "guid" to environmentManager.getGuid(),
        // 当前服务器时间
        "t" to runtime.serverTime().toString(),
        // 当前进程的 uid
        "uid" to Process.myUid().toString()
    )
}
