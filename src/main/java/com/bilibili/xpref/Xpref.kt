/*
 * Opens named SharedPreferences in MODE_PRIVATE. The default set takes its name from the package,
 * so package com.example reads com.example_preferences.
 */
package com.bilibili.xpref

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences shared by the processes of the app, opened by name.
 */
object Xpref {
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        getSharedPreferences(context, context.packageName + "_preferences")
}
