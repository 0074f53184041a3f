/*
 * Models the two runtime environments, each with a synchronized key-value store of extras and
 * lazily resolved storage directories under the app's files, cache and private foundation dirs.
 */
package com.bilibili.lib.foundation.env

import android.content.Context
import com.bilibili.lib.foundation.fapp
import java.io.File
import java.util.HashMap

enum class Env constructor(val label: String) {

    PROD("prod"),

    TEST("test");

    private val extras = HashMap<String, Any>()

    @Synchronized
    fun get(key: String) = extras[key]

    @Synchronized
    fun getOrPut(key: String, creator: () -> Any) = extras.getOrPut(key, creator)

    @Synchronized
    fun set(key: String, value: Any?) {
        // A null value removes the key, so extras never hold null.
        value?.let { extras[key] = it } ?: extras.remove(key)
    }

    val filesDir: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // For PROD this is <filesDir>/foundation/prod; PUBLICATION laziness may run this more than
        // once under a race, but all readers see one value.
        File(fapp.filesDir, "$STORAGE_PREFIX${File.separator}$label")
    }

    val cacheDir: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(fapp.cacheDir, "$STORAGE_PREFIX${File.separator}$label")
    }

    val foundationDir: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(fapp.getDir("foundation", Context.MODE_PRIVATE), label)
    }

    companion object {
        private const val STORAGE_PREFIX = "foundation"
    }
}
