/*
 * Helpers over the BLKV shared preferences. They get and put strings, defaulting to the Foundation
 * app context, and a begin/end pair stores a run's state under its tag.
 */
package com.bilibili.lib.oaid

import android.content.Context
import com.bilibili.base.BiliGlobalPreferenceHelper
import com.bilibili.lib.foundation.Foundation

fun beginExecute(context: Context, tag: String) {
    saveToBLKV(tag, "beginExecute", context)
}

fun endExecute(context: Context, tag: String, success: Boolean) {
    val ret = if (success) "true" else "false"
    saveToBLKV(tag, ret, context)
}

fun getFromBLKV(key: String, context: Context = Foundation.instance().app, def: String = ""): String {
    val pref = BiliGlobalPreferenceHelper.getBLKVSharedPreference(context)
    // A null from getString falls back to def as well.
    return pref.getString(key, def) ?: def
}

fun saveToBLKV(key: String, value: String, context: Context = Foundation.instance().app) {
    val pref = BiliGlobalPreferenceHelper.getBLKVSharedPreference(context)
    pref.edit().putString(key, value).commit()
}
