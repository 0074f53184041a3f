/*
 * Holds the process-wide singleton that stores the Application, SharedPreferences and
 * Configuration, and creates the app and device providers. init must run before instance() and
 * every accessor built on it; later init calls are ignored, so the first arguments stay.
 */
package com.bilibili.lib.foundation

import android.app.Application
import android.content.SharedPreferences
import com.bilibili.lib.foundation.log.Loggers

class Foundation private constructor(val app: Application,
                                     internal val sp: SharedPreferences,
                                     internal val config: Configuration = Configuration()) {
    companion object {
        private var _INSTANCE: Foundation? = null

        @JvmStatic
        fun init(app: Application, sp: SharedPreferences, config: Configuration) {
            if (_INSTANCE == null) {
                _INSTANCE = Foundation(app, sp, config)
            }
        }

        @JvmStatic
        fun instance() = _INSTANCE ?: throw IllegalArgumentException("Need Init Foundation")
    }

    /**
     * Subclass and override onException to route the errors DefaultApps catches; the default only
     * logs a warning.
     */
    open class Configuration(internal val internalVersion: Int = 0) {
        open fun onException(e: Exception) {
            Loggers.t("Foundation.Configuration").w(e, "onException")
        }
    }

    val apps: Apps = DefaultApps(config.internalVersion)

    val devices: Devices = DefaultDevices()
}
