/*
 * Binds a DataType to an EnvContext. Values live in a per-type store with its own key stream.
 * Version numbers live in the environment's shared store under keys named by the type, and
 * vers.json values serve as the fallback. The version streams filter the shared key stream by the
 * type's key and then re-read the getter, so each setter call produces one emission.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences

import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.foundation.fapp

import java.io.File

import rx.Observable
import rx.subjects.PublishSubject

internal class TypedContext(
        val type: DataType,
        val envContext: EnvContext
) {

    private val dataListener: (sp: SharedPreferences, key: String?) -> Unit = { _, k ->
        keyPublisher.onNext(k)
    }

    val dataSp: SharedPrefX by lazy {
        fapp.getBLSharedPreferences(
                File(envContext.baseDir, type.dataSpName),
                true,
                type.dataSize
        ).also {
            it.registerOnSharedPreferenceChangeListener(dataListener)
        }
    }

    val keyPublisher: PublishSubject<String> by lazy {
        // make sure the sp and its change listener exist before anyone subscribes
        dataSp
        PublishSubject.create<String>()
    }

    /**
     * envBaseSp is shared by every TypedContext built on the same EnvContext, so this also wipes
     * the other types' stored versions.
     */
    fun clear() {
        envContext.envBaseSp.edit().clear().apply()
        dataSp.edit().clear().apply()
    }

    val baseSp: SharedPrefX
        get() = envContext.envBaseSp

    /**
     * For example, prefix "p" and label "l" give "p/l".
     */
    val cdnPrefix: String
        get() = type.cdnPrefix + "/" + envContext.env.label

    /**
     * A stored string wins; otherwise the prebuilt number is used as text. For example, an empty
     * store with 12 in vers.json gives "12". If neither exists, the result is null.
     */
    var dataVersion: String?
        get() = envContext.envBaseSp.getString(type.versionNameInSp, null)
                ?: envContext.preBuiltJson[type.versionNameInSp]?.toString()
        set(value) {
            envContext.envBaseSp.edit().putString(type.versionNameInSp, value).apply()
        }

    val dataVersionPublisher: Observable<String?>
        get() = envContext.baseSpKeyPublisher
                .filter { type.versionNameInSp == it }
                .map { dataVersion }

    /**
     * A stored value below zero, or one that is absent (read as -1), falls back to the prebuilt
     * value, then to -1. For example, stored -1 with prebuilt 5 gives 5, while stored 0 gives 0.
     */
    var headerVersion: Long
        get() = envContext.envBaseSp.getLong(type.headerVersionNameInSp, -1L).let {
            if (it >= 0) {
                it
            } else {
                envContext.preBuiltJson[type.headerVersionNameInSp] ?: -1L
            }
        }
        set(value) {
            envContext.envBaseSp.edit().putLong(type.headerVersionNameInSp, value).apply()
        }

    val headerVersionPublisher: Observable<Long>
        get() = envContext.baseSpKeyPublisher
                .filter { type.headerVersionNameInSp == it }
                .map { headerVersion }

    /**
     * True only when the stored value is strictly greater than the prebuilt one. For example, 7
     * against 5 is true, 5 against 5 is false, and both missing (-1 against -1) is false.
     */
    val useLocalData: Boolean
        get() = (envContext.envBaseSp.getLong(type.headerVersionNameInSp, -1L)
                > (envContext.preBuiltJson[type.headerVersionNameInSp] ?: -1L))

}
