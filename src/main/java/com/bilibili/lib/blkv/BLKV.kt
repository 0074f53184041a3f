/*
 * Opens stores from a Context by turning a name into a file in the app-private "blkv" directory
 * from getDir, with a .blkv suffix for the SharedPrefX form and .raw_kv for the RawKV form. The
 * file then goes to BLPrefManager or KVs.of. Names containing the platform path separator are
 * rejected, so each file sits directly in that directory. The deprecatedSize parameters are
 * ignored.
 */
@file:JvmName("BLKV")

package com.bilibili.lib.blkv

import android.content.Context

import com.bilibili.lib.blkv.internal.kv.KVs
import com.bilibili.lib.blkv.internal.sp.BLPrefManager

import java.io.File

import kotlin.text.indexOf

fun Context.getBLSharedPreferences(
    file: File,
    multiProcess: Boolean = false,
    deprecatedSize: Int = 0 // unused
): SharedPrefX = BLPrefManager.getBLSharedPreferences(this, file, multiProcess)

fun Context.getKvs(
    name: String,
    multiProcess: Boolean = false,
    initialSize: Int = MapByteBuffer.PAGE_SIZE
): RawKV = File(
    getDir("blkv", Context.MODE_PRIVATE),
    "${name.requireNonSeparator()}.raw_kv"
).toKvs(multiProcess, initialSize)

private fun String.requireNonSeparator(): String {
    require(indexOf(File.separatorChar) < 0) { "File $this contains a path separator" }
    return this
}

fun File.toKvs(
    multiProcess: Boolean = false,
    initialSize: Int = MapByteBuffer.PAGE_SIZE
): RawKV = KVs.of(this, multiProcess, initialSize)

fun Context.getBLSharedPreferences(
    name: String,
    multiProcess: Boolean = false,
    deprecatedSize: Int = 0 // unused
): SharedPrefX = getBLSharedPreferences(
    File(getDir("blkv", Context.MODE_PRIVATE), "${name.requireNonSeparator()}.blkv"),
    multiProcess
)
