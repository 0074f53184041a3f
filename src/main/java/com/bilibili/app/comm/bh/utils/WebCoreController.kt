/*
 * Stores the chosen web core type under KEY_WEB_CORE in Xpref's default preferences and reads it
 * back, falling back to CORE_DEFAULT when unset. Fallback handling and initialization do nothing,
 * and debugSwitch always returns "system".
 */
package com.bilibili.app.comm.bh.utils

import android.app.Application
import android.content.Context
import androidx.annotation.IntRange
import com.bilibili.xpref.Xpref

object WebCoreController {

    const val CORE_DEFAULT = 0
    const val CORE_X5 = 1
    const val CORE_SYSTEM = 2

    const val KEY_WEB_CORE = "webkit_core_type"


    fun handleFallback(startTime: Long, crashTime: Long, nativeStack: String?, javaStack: String?) {
    }

    fun initCore(app: Application) {

    }

    fun forceSwitchToWebCore(context: Context, @IntRange(from = 0L, to = 2L) type: Int) {
        // The value is written as given; the IntRange annotation only guides callers and is not
        // checked here.
        Xpref.getDefaultSharedPreferences(context).edit().putInt(KEY_WEB_CORE, type).apply()
    }

    fun getCurrentCoreMode(context: Context): Int {
        return Xpref.getDefaultSharedPreferences(context).getInt(KEY_WEB_CORE, CORE_DEFAULT)
    }

    fun debugSwitch(context: Context): String {
        return "system"
    }
}
