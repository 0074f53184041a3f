/*
 * Holds the state shared by one environment: a lazily opened "common.sp" store inside a "blconfig"
 * folder under the environment's foundation directory, plus a subject that republishes every key
 * written to that store. It also holds three JSON assets read from "blconfig/<label>/". Each asset
 * is decoded at most once and falls back to an empty map or null when it can't be read.
 * TypedContext reads versions from the store and the asset maps, and its version streams come from
 * the subject.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences

import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.util.closeQuietly

import java.io.File

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

import okio.Okio

import rx.subjects.PublishSubject

internal class EnvContext(val env: Env) {

    /**
     * Runs for each write to envBaseSp and forwards the changed key, including version writes made
     * through TypedContext.
     */
    private val baseListener: (sp: SharedPreferences, key: String?) -> Unit = { _, k ->
        baseSpKeyPublisher.onNext(k)
    }

    /**
     * Opening the store reads baseDir, so the folder is created before the file is used.
     */
    val envBaseSp: SharedPrefX by lazy {
        fapp.getBLSharedPreferences(
                File(baseDir, "common.sp"),
                true,
                8 * 1024
        ).also {
            it.registerOnSharedPreferenceChangeListener(baseListener)
        }
    }

    /**
     * A PublishSubject replays nothing, so subscribers only see keys written after they subscribe.
     */
    val baseSpKeyPublisher: PublishSubject<String> by lazy {
        // make sure the sp and its change listener exist before anyone subscribes
        envBaseSp
        PublishSubject.create<String>()
    }

    /**
     * Created on first access when absent, so both the env store and each type's data store find
     * their parent folder.
     */
    val baseDir: File by lazy {
        val baseDir = File(env.foundationDir, "blconfig")
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        baseDir
    }

    /**
     * Maps version key names to numbers and acts as the fallback when the store holds no version.
     * Any exception, such as a missing asset or bad JSON, yields an empty map, which stays cached.
     */
    val preBuiltJson: Map<String, Long> by lazy {
        try {
            val source = Okio.buffer(Okio.source(fapp.assets.open("blconfig/" + env.label + "/vers.json")))
            try {
                json.decodeFromString(MapSerializer(String.serializer(), Long.serializer()), source.readUtf8())
            } finally {
                // Closing in finally releases the asset even when decoding throws; that exception
                // then reaches the outer catch.
                source.closeQuietly()
            }
        } catch (err: Exception) {
            emptyMap<String, Long>()
        }
    }

    /**
     * Unlike the two maps, a failure here yields null rather than an empty value.
     */
    val preBuiltAB: ABBean? by lazy {
        try {
            val source = Okio.buffer(Okio.source(fapp.assets.open("blconfig/" + env.label + "/ab.json")))
            try {
                json.decodeFromString(ABBean.serializer(), source.readUtf8())
            } finally {
                source.closeQuietly()
            }
        } catch (err: Exception) {
            null
        }
    }

    val preBuiltConfig: Map<String, String> by lazy {
        try {
            val source = Okio.buffer(Okio.source(fapp.assets.open("blconfig/" + env.label + "/config.json")))
            try {
                json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), source.readUtf8())
            } finally {
                source.closeQuietly()
            }
        } catch (err: Exception) {
            emptyMap<String, String>()
        }
    }

}
