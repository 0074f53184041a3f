/*
 * Adds packageName to BiliContext, trying application() first, then ActivityThread's current
 * package name.
 */
@file:JvmName("BiliContextKt")

package com.bilibili.base

import android.app.ActivityThread

val BiliContext.packageName: String
    get() = BiliContext.application()?.packageName ?: blockOnMainThread {
        ActivityThread.currentPackageName() ?: ""
    }
