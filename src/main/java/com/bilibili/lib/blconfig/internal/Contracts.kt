/*
 * Shared constants, unzip helpers for files and responses, and the lenient JSON parser used to
 * decode downloads.
 */
package com.bilibili.lib.blconfig.internal

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Okio

const val BLCONFIG = "blconfig"
internal const val BASE_SP_NAME = "common.sp"

/**
 * Opens the first zip entry only; later entries are ignored, and an archive with no entries throws
 * IOException.
 */
fun File.unzip(): BufferedSource {
    val zipFileIs = ZipInputStream(FileInputStream(this))
    if (zipFileIs.nextEntry != null) {
        return Okio.buffer(Okio.source(zipFileIs))
    } else {
        throw IOException("No entry")
    }
}

fun Response.unzipBody(): ResponseBody {
    return UngzipBody(body()!!)
}

// Reads the payloads leniently: fields this version does not know are skipped.
internal val json = kotlinx.serialization.json.Json { ignoreUnknownKeys = true; isLenient = true }
