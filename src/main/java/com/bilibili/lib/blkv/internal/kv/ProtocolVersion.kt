/*
 * Maps stored version numbers to record readers that each return a key and a LazyValue.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.Value
import com.bilibili.lib.blkv.internal.removedToNullValue

enum class ProtocolVersion(
    val ver: Int,
    val reader: (BLByteBuffer) -> Pair<String, LazyValue>
) {
    /**
     * Decodes both the key and the value eagerly, and throws IllegalArgumentException if the key
     * is not a String.
     */
    V1_0(1,
        {
            "${Value.read(it).value.let { key ->
                if (key is String) key else throw IllegalArgumentException("Expected String , but is ${key!!::class.java}")
            }}" to LazyValue.Companion.of(Value.read(it).removedToNullValue)
        }
    ),
    /**
     * Reads a string key and keeps the value's bytes undecoded.
     */
    V1_1(2, { it.readString() to it.readLazyValue() });

    companion object {
        /**
         * Any unknown number gives null, which meta treats as an invalid header.
         */
        fun of(ver: Int) = when (ver) {
            1 -> V1_0
            2 -> V1_1
            else -> null
        }
    }
}
