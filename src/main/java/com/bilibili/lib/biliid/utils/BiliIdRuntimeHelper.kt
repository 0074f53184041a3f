/*
 * Holds process-wide access to host-app values through a Delegate. setDelegate must run before the
 * instance getter is read, otherwise that getter throws; after that each accessor forwards to the
 * delegate on every call, so values are read live rather than cached.
 */
package com.bilibili.lib.biliid.utils

import android.content.Context
import com.bilibili.lib.biliid.api.BiliIdConfig

/**
 * The private constructor means the only way to create an instance is setDelegate.
 */
internal class BiliIdRuntimeHelper private constructor(private val delegate: Delegate) {

    /**
     * Implemented by the host app; every member here is read on each accessor call.
     */
    interface Delegate {
        val context: Context
        val accessKey: String?
        val appId: Int
        val appVersion: String
        val appVersionCode: Int
        val channel: String
        val config: BiliIdConfig
        val debug: Boolean
        val mid: String
        val packageId: String
        val relativeApps: String?
        val serverTime: Long
    }

    fun context() = delegate.context
    fun appId() = delegate.appId

    fun appVersion() = delegate.appVersion

    val appVersionCode: Int
        get() = delegate.appVersionCode

    fun channel() = delegate.channel

    fun config() = delegate.config

    fun debug() = delegate.debug

    fun mid() = delegate.mid

    val packageId: String
        get() = delegate.packageId

    fun accessKey() = delegate.accessKey

    val DEFAULT_RELATIVE_APPS = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]"
    /**
     * Falls back to the fixed three-package list whenever the delegate returns null.
     */
    val relativeApps: String
        get() = delegate.relativeApps ?: DEFAULT_RELATIVE_APPS
    fun serverTime(): Long = delegate.serverTime

    companion object {
        /**
         * Reading instance before setDelegate throws a RuntimeException instead of returning null,
         * so callers may treat it as non-null.
         */
        @JvmStatic
        var instance: BiliIdRuntimeHelper? = null
            get() = field ?: throw RuntimeException(
                    "call BiliIdManager.initialize(delegate) in Application::onCreate first")

        @JvmStatic
        fun setDelegate(delegate: Delegate) {
            instance = BiliIdRuntimeHelper(delegate)
        }

    }
}
