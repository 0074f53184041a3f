/*
 * Keeps one process-wide config manager that init builds once, after storing the patcher, device
 * id, network string and OkHttp providers in CommonContext. The static accessors config() and ab()
 * fetch contracts for the current EnvManager environment on every call. init must run before any
 * accessor, or the !! throws.
 */
package com.bilibili.lib.blconfig

import com.bilibili.lib.blconfig.internal.CommonContext
import com.bilibili.lib.blconfig.internal.ConfigManagerImpl
import com.bilibili.lib.blconfig.internal.DefaultFactory
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import java.io.File
import okhttp3.Interceptor
import okhttp3.OkHttpClient

abstract class ConfigManager {

    companion object {
        private var INSTANCE: ConfigManager? = null

        @JvmStatic
        fun instance(): ConfigManager {
            // Throws NullPointerException if init has not run yet.
            return INSTANCE!!
        }

        @JvmStatic
        fun config(): Contract<String> {
            return INSTANCE!!.config
        }

        @JvmStatic
        fun ab(): Contract<Boolean> {
            return INSTANCE!!.ab
        }

        @Synchronized
        @JvmStatic
        fun init(
            patcher: ((File, File, File) -> Unit)? = null,
            deviceId: () -> String,
            networkStringProvider: () -> String,
            okHttpProvider: () -> OkHttpClient
        ) {
            // Later calls are ignored, so the providers from the first call win, and CommonContext
            // is filled before the implementation is constructed.
            if (INSTANCE == null) {
                CommonContext._deviceId = deviceId
                CommonContext.patcher = patcher
                CommonContext._networkStringProvider = networkStringProvider
                CommonContext._okHttpProvider = okHttpProvider
                INSTANCE = ConfigManagerImpl(DefaultFactory())
            }
        }
    }

    abstract fun clear()

    internal abstract fun configOf(env: Env): Contract<String>
    internal abstract fun abOf(env: Env): Contract<Boolean>

    /**
     * Resolved again on each read, so a change to EnvManager.current switches contracts without
     * calling init again.
     */
    val config: Contract<String>
        get() = configOf(EnvManager.current)

    val ab: Contract<Boolean>
        get() = abOf(EnvManager.current)

    /**
     * Built once per manager, on first use.
     */
    val interceptor: Interceptor by lazy { ConfigManagerInterceptor(this) }

    abstract fun onLoggingStateChanged(uid: Long?)

    abstract val requestHeader: Pair<String, String>

}
