/*
 * Small helpers for formatting bytes and maps as strings, checking permissions, and validating
 * buvid strings.
 */
package com.bilibili.lib.biliid.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.bilibili.droid.ProcessUtils

@PublishedApi
internal const val TAG = "biliid.mischelper"

/**
 * Each byte becomes two lowercase hex digits, with negative bytes shown unsigned: bytes 1 and -1
 * give "01ff".
 */
internal fun ByteArray.asHex(): String {
    return joinToString(separator = "") { "%02x".format(it) }
}

internal fun List<Byte>.asHex(): String {
    return joinToString(separator = "") { "%02x".format(it) }
}

/**
 * Same formatting joined by colons: bytes 0 and 26 give "00:1a".
 */
internal fun ByteArray.asMac(): String {
    return joinToString(separator = ":") { "%02x".format(it) }
}

internal fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

@Deprecated("")
internal fun myProcName(): String {
    return ProcessUtils.myProcName()
}

/**
 * Keys and values are quoted as is, and entries are joined with ", ": {a=1, b=2} gives {"a":"1",
 * "b":"2"}; an empty map gives "{}".
 */
internal fun Map<String, String>.toJsonString(): String {
    return entries.joinToString(prefix = "{", postfix = "}") { entry ->
        "\"${entry.key}\"" + ":" + "\"${entry.value}\"" }
}

/**
 * Returns the input unchanged when valid, otherwise null: "ab-_9" passes, while "", a 65-character
 * string, or "ab c" all return null.
 */
internal fun validate(buvid: String?): String? {
    buvid ?: return null
    buvid.length.also { len ->
        if (len == 0 || len > 64) {
            return null
        }
    }
    // only letters, digits, '-' and '_' are accepted
    buvid.forEach { c ->
        if ('A' <= c && c <= 'Z' || 'a' <= c && c <= 'z' || '0' <= c && c <= '9' || c == '-' || c == '_') {
            // Acts like continue, moving to the next character; any other character returns null
            // at once.
            return@forEach
        }
        return null
    }
    return buvid
}
