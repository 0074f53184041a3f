/*
 * Extends Android SharedPreferences with a compatibility lookup by name and an indexed generic
 * get.
 */
package com.bilibili.lib.blkv

import android.content.SharedPreferences

interface SharedPrefX: SharedPreferences {

    fun compatAndroidSp(name: String): SharedPrefX

    operator fun <T> get(key: String?, defVal: T? = null) : T?
}
