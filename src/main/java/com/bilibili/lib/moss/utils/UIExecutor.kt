/*
 * Runs submitted tasks on the Android main thread by posting them to a Handler bound to the main
 * Looper.
 */
package com.bilibili.lib.moss.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

class UIExecutor : Executor {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed takes it.
     */
    fun executeDelay(command: Runnable, time: Long) {
        handler.postDelayed(command, time)
    }
}
