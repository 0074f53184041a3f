/*
 * Holds an entry's value either already decoded or as raw bytes that are decoded on the first read
 * of value. equals, hashCode and toString all go through value, so each of them can trigger that
 * decode.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.internal.LOGGER
import com.bilibili.lib.blkv.wrap
import java.util.Arrays

class LazyValue(
    private var _value: Any? = null,
    var bytes: ByteArray? = null
) {

    // Pending bytes are decoded once on first access, then dropped.
    val value: Any?
        get() {
            bytes?.let {
                try {
                    // If decoding throws, the bytes are logged and _value keeps what it held
                    // before, which is null for a value built from bytes. The finally block clears
                    // bytes either way, so a failed decode is not retried.
                    _value = it.wrap().readValue()
                } catch (e: Exception) {
                    LOGGER.w(e) { "readValue failed: ${Arrays.toString(it)}" }
                } finally {
                    bytes = null
                }
            }
            return _value
        }

    companion object {
        fun of(value: Any?): LazyValue = LazyValue(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LazyValue
        // Compares decoded values, so an entry whose decode failed equals one holding null.
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LazyValue(value=$value)"
    }
}
