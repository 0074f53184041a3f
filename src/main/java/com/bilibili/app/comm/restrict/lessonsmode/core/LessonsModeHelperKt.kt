/*
 * Stores the lessons mode flag and its code in the global key-value preferences, under keys made
 * per account by appending the account mid. It also reads per-business switches from the remote
 * config entry lessons_mode_config. That JSON is parsed once and kept in sConfig for the rest of
 * the process, so later changes to the remote value are not read again.
 */
@file:JvmName("LessonsModeHelperKt")

package com.bilibili.app.comm.restrict.lessonsmode.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.base.BiliContext
import com.bilibili.base.BiliGlobalPreferenceHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.config.BLRemoteConfig

private const val LESSONS_MODE_CONFIG = "lessons_mode_config"
private const val LESSONS_MODE_KEY_LESSON_MODE_CODE = "lessons_mode_pref_key_code"
private const val LESSONS_MODE_KEY_LESSON_MODE_STATE = "lessons_mode_pref_key_enable"

private var sConfig: JSONObject? = null

/**
 * Each account gets its own entries; for example, mid 42 turns lessons_mode_pref_key_enable into
 * lessons_mode_pref_key_enable42.
 */
private fun buildKey(cxt: Context, prefKey: String): String {
    val account = BiliAccount.get(cxt)
    return prefKey + account.mid()
}

fun getConfigString(key: String, defValue: String): String? {
    return BLRemoteConfig.getInstance().getString(key, defValue)
}

/**
 * Returns the current account's stored code, or an empty string when none is stored.
 */
fun getPassword(context: Context): String {
    val spf = getSharedPreferences(context)
    return spf.getString(
        buildKey(context, LESSONS_MODE_KEY_LESSON_MODE_CODE), "") ?: ""
}

fun getSharedPreferences(context: Context): SharedPreferences {
    return BiliGlobalPreferenceHelper.getBLKVSharedPreference(context)
}

/**
 * Treats any nonzero integer as open. For example, {"common":"1","live":"0"} gives false for
 * "live" and true for any other name.
 */
fun isBizStateOpen(bizName: String, defValue: Boolean): Boolean {
    try {
        if (sConfig == null) {
            val configJson = getConfigString(LESSONS_MODE_CONFIG, "")
            // sConfig stays null here, so the next call reads the remote config again.
            if (TextUtils.isEmpty(configJson)) {
                return defValue
            }
            sConfig = JSON.parseObject(configJson)
        }
        // A business with no entry falls back to "common"; with neither, result is null and
        // defValue is returned.
        var result = sConfig?.getString(bizName) ?: sConfig?.getString("common")
        // parseInt throws on text such as "on". The catch below turns that, and any JSON parse
        // error, into defValue.
        return result?.let { i -> Integer.parseInt(i) != 0 } ?: defValue
    } catch (e: Exception) {
    }
    return defValue
}

/**
 * 查询本地课堂模式状态
 */
fun isLessonsModeEnable(): Boolean {
    // Uses the global application, so it needs no context argument; before the application is set
    // it reports false.
    val context: Application? = BiliContext.application()
    if (context != null) {
        val spf = getSharedPreferences(context)
        return spf.getBoolean(
            buildKey(context, LESSONS_MODE_KEY_LESSON_MODE_STATE),
            false)
    }
    return false
}

/**
 * Writes the flag and the code in one edit for the current account; apply writes to disk
 * asynchronously.
 */
fun setLessonsModeEnable(context: Context, isEnable: Boolean, code: String) {
    getSharedPreferences(context).edit()
            .putBoolean(buildKey(context, LESSONS_MODE_KEY_LESSON_MODE_STATE), isEnable)
            .putString(buildKey(context, LESSONS_MODE_KEY_LESSON_MODE_CODE), code)
            .apply()
}
