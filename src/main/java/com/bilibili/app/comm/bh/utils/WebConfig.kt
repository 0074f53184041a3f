/*
 * Forwards core initialization, fallback handling, core switching and mode queries to
 * WebCoreController. It also stores two caller-supplied lookups. Until init supplies a lookup,
 * config and ab return their default argument unchanged.
 */
package com.bilibili.app.comm.bh.utils

import android.app.Application
import android.content.Context
import androidx.annotation.IntRange

object WebConfig {

    /**
     * 初始化 WebKit 内核。
     * @param app Application
     * @param abPred AB 实验开关
     * @param configPred 获取配置
     */
    fun init(app: Application,
             abPred: ((String, Boolean) -> Boolean)? = null,
             configPred: ((String, String) -> String)? = null) {
        WebCoreController.initCore(app)
        // A null argument keeps the lookup already stored; for example, init(app) after init(app,
        // f) still uses f.
        abPred?.let { abPredicate = it }
        configPred?.let { config = it }
    }

    fun handleCoreFallback(startTime: Long, crashTime: Long, nativeStack: String?, javaStack: String?) {
        WebCoreController.handleFallback(startTime, crashTime, nativeStack, javaStack)
    }

    /**
     * The range 0..2 matches WebCoreController's CORE_DEFAULT, CORE_X5 and CORE_SYSTEM.
     */
    fun forceSwitchToWebCore(context: Context, @IntRange(from = 0L, to = 2L) type: Int) {
        WebCoreController.forceSwitchToWebCore(context, type)
    }

    fun getCurrentCoreMode(context: Context): Int = WebCoreController.getCurrentCoreMode(context)

    fun debugSwitch(context: Context): String = WebCoreController.debugSwitch(context)

    /**
     * For example, config("k", "x") returns "x" until init provides a function.
     */
    var config: (key: String, defaultStr: String) -> String = { _, defaultStr -> defaultStr }
        private set

    val ab: (key: String, defaultBoolean: Boolean) -> Boolean
        get() = abPredicate
    // 不用内核这里是透传的
    private var abPredicate: (key: String, defaultBoolean: Boolean) -> Boolean = { _, defaultBoolean -> defaultBoolean }
}
