/*
 * Keeps one shared cookie sync manager whose startSync, stopSync and sync do nothing, and
 * getInstance ignores its Context and returns that instance.
 */
package com.bilibili.app.comm.bh

import android.content.Context

class BiliX5CookieSyncManager private constructor() {
    fun stopSync() {}

    fun startSync() {}

    fun sync() {}

    companion object {
        private val instance : BiliX5CookieSyncManager = BiliX5CookieSyncManager()

        @JvmStatic
        fun getInstance(context: Context) : BiliX5CookieSyncManager {
            return instance
        }
    }
}
