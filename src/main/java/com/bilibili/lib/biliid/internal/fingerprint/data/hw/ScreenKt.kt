/*
 * Reports screen size and density as one string and the system brightness setting as another.
 * screen() takes the application from BiliContext and stores the two helper results under "screen"
 * and "brightness".
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.content.Context
import android.provider.Settings

import com.bilibili.base.BiliContext

fun screen(): Map<String, String> {
    val map = HashMap<String, String>()
    val app = BiliContext.application()!!
    map["screen"] = screen(app)
    map["brightness"] = brightness(app).toString()
    return map
}

fun screen(context: Context): String {
    val metrics = context.resources?.displayMetrics
    if (metrics != null) {
        // For example, 1080 by 2340 pixels at 440 dpi gives "1080,2340,440".
        return "${metrics.widthPixels},${metrics.heightPixels},${metrics.densityDpi}"
    } else {
        return ""
    }
}

fun brightness(context: Context): Int {
    try {
        // 125 is returned both when the setting is absent and when reading it throws.
        return Settings.System.getInt(context.contentResolver, "screen_brightness", 125)
    } catch (e: Exception) {
        return 125
    }
}
