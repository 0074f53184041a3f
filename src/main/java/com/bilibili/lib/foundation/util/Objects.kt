/*
 * Renders any value as text, using Arrays.toString for each primitive array type and
 * Arrays.deepToString for object arrays, so nested arrays also show their elements.
 */
@file:JvmName("Objects")

package com.bilibili.lib.foundation.util

import java.util.Arrays

/**
 * Like [Any.toString], but prints the contents of arrays; null gives "null".
 */
fun Any?.toDeepString(): String {
    return this?.run {
        if (this::class.java.isArray) {
            // Primitive arrays need their own branches because Array<*> does not match them; for
            // example, intArrayOf(1, 2) gives "[1, 2]" rather than a type-and-hash string.
            when (this) {
                is ByteArray -> Arrays.toString(this)
                is ShortArray -> Arrays.toString(this)
                is IntArray -> Arrays.toString(this)
                is LongArray -> Arrays.toString(this)
                is CharArray -> Arrays.toString(this)
                is FloatArray -> Arrays.toString(this)
                is DoubleArray -> Arrays.toString(this)
                is BooleanArray -> Arrays.toString(this)
                is Array<*> -> Arrays.deepToString(this)
                else -> toString()
            }
        } else toString()
    } ?: "null"
}
