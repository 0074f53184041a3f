/*
 * Central holder of injected dependencies and persisted state for the config internals. The
 * network providers must be assigned before their getters are read, or those getters throw;
 * deviceId always has a default supplier. The uid lives in a preferences file under the app files
 * directory.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.foundation.fapps
import okhttp3.OkHttpClient
import java.io.File

internal object CommonContext {
    var patcher: ((File, File, File) -> Unit)? = null

    var _okHttpProvider: (() -> OkHttpClient)? = null
    var _networkStringProvider: (() -> String)? = null
    var _deviceId: () -> String = { "" }

    val APP_KEY: String
        get() {
            return fapps.fawkesAppKey
        }

    val deviceId: String
        get() {
            return _deviceId()
        }

    val okHttpProvider: () -> OkHttpClient
        get() {
            // Fails fast with IllegalStateException when read before setup assigns
            // _okHttpProvider.
            return _okHttpProvider ?: throw IllegalStateException("Need Init")
        }

    val networkStringProvider: () -> String
        get() {
            return _networkStringProvider ?: throw IllegalStateException("Need Init")
        }

    const val UID_KEY = "blconfig.uid"

    /**
     * Opened lazily, so the preferences file is first touched only when baseSp or uid is used.
     */
    val baseSp: SharedPrefX by lazy {
        fapp.getBLSharedPreferences(
            File(
                fapp.filesDir, "blconfig.common.sp"
            ),
            true,
            8 * 1024
        )
    }


    /** Stored uid; -1 in storage means no uid. */
    var uid: Long?
        get() = baseSp.getLong(UID_KEY, -1L).takeIf { it != -1L }
        set(value) {
            // Null removes the key; storing -1 would also read back as null, because the getter
            // treats -1 as absent.
            if (value != null) {
                baseSp.edit().putLong(UID_KEY, value).apply()
            } else {
                baseSp.edit().remove(UID_KEY).apply()
            }
        }
}
