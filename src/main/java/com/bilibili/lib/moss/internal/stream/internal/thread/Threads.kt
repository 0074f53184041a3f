/*
 * A debug-only guard that throws unless called on the thread named by REACTOR_THREAD; when
 * RuntimeHelper.debug() is false it returns at once.
 */
package com.bilibili.lib.moss.internal.stream.internal.thread

import com.bilibili.lib.moss.utils.RuntimeHelper

internal const val REACTOR_THREAD = "MossBroadcast"

/**
 * 1. Debug 下检查线程
 */
fun dCheckThread() {
    if (!RuntimeHelper.debug()) {
        return
    }
    val thread = Thread.currentThread()
    if (REACTOR_THREAD != thread.name) {
        throw RuntimeException("Check thread model.")
    }
}
