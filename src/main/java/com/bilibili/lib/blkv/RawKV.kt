/*
 * Declares the contract for a closeable typed key-value store. Each getter takes a default value,
 * which is zero, false or empty unless the caller passes one. Puts take one key and value per
 * primitive, array or collection type and return a Boolean result. clear, remove, getAll and a
 * generic indexed set cover whole-store and untyped access, and close comes from Closeable.
 */
package com.bilibili.lib.blkv

import java.io.Closeable

interface RawKV: Closeable {
    /**
     * Empties the store in one call, where remove only drops the single key it is given.
     */
    fun clear()

    /**
     * Untyped read whose result type T comes from the caller. The default may be null, so a null
     * result does not by itself tell a missing key from a stored one.
     */
    fun <T> get(key: String, defVal: T?): T?

    fun getBoolean(key: String, defVal: Boolean = false): Boolean
    fun getBooleans(key: String, defVal: BooleanArray = BooleanArray(0)): BooleanArray
    fun getByte(key: String, defVal: Byte = 0): Byte
    fun getBytes(key: String, defVal: ByteArray = ByteArray(0)): ByteArray
    fun getChar(key: String, defVal: Char = 0.toChar()): Char
    fun getChars(key: String, defVal: CharArray = CharArray(0)): CharArray
    fun getDouble(key: String, defVal: Double = 0.0): Double
    fun getDoubles(key: String, defVal: DoubleArray = DoubleArray(0)): DoubleArray
    fun getFloat(key: String, defVal: Float = 0f): Float
    fun getFloats(key: String, defVal: FloatArray = FloatArray(0)): FloatArray
    fun getInt(key: String, defVal: Int = 0): Int
    fun getInts(key: String, defVal: IntArray = IntArray(0)): IntArray
    fun getLong(key: String, defVal: Long = 0): Long
    fun getLongs(key: String, defVal: LongArray = LongArray(0)): LongArray
    fun getShort(key: String, defVal: Short = 0): Short
    fun getShorts(key: String, defVal: ShortArray = ShortArray(0)): ShortArray
    fun getString(key: String, defVal: String = ""): String
    fun getStrings(key: String, defVal: Array<String> = emptyArray()): Array<String>
    /**
     * Elements come back as Any, so callers cast each one.
     */
    fun getArray(key: String, defVal: Array<Any> = emptyArray()): Array<Any>

    // Map always has type Map<*, *>
    // Set always has type Set<*>
    fun getSet(key: String, defVal: Set<*> = emptySet<Any>()): Set<*>
    fun getMap(key: String, defVal: Map<*, *> = emptyMap<Any, Any>()): Map<*, *>

    /**
     * Each put returns a Boolean, and the interface leaves its meaning to the implementations.
     */
    fun putBoolean(key:String, value: Boolean): Boolean
    fun putBooleans(key:String, value: BooleanArray): Boolean

    fun putByte(key:String, value: Byte): Boolean
    fun putBytes(key:String, value: ByteArray): Boolean

    fun putChar(key:String, value: Char): Boolean
    fun putChars(key:String, value: CharArray): Boolean

    fun putDouble(key:String, value: Double): Boolean
    fun putDoubles(key:String, value: DoubleArray): Boolean

    fun putFloat(key:String, value: Float): Boolean
    fun putFloats(key:String, value: FloatArray): Boolean

    fun putInt(key:String, value: Int): Boolean
    fun putInts(key:String, value: IntArray): Boolean

    fun putLong(key:String, value: Long): Boolean
    fun putLongs(key:String, value: LongArray): Boolean

    fun putShort(key:String, value: Short): Boolean
    fun putShorts(key:String, value: ShortArray): Boolean

    fun putStrings( key:String, value: Array<String>): Boolean
    fun putArray(key:String, value: Array<Any>): Boolean
    fun putSet(key:String, value: Set<*>): Boolean
    fun putMap(key:String, value: Map<*, *>): Boolean

    fun putString(key:String, value: String): Boolean

    /**
     * Drops a single key and returns a Boolean.
     */
    fun remove(key: String): Boolean

    /**
     * Returns every stored entry with values typed as *, so callers must check each value's type.
     */
    fun getAll(): Map<String, *>

    /**
     * Operator form allows kv[key] = value syntax. It accepts a nullable value of any type, unlike
     * the typed puts.
     */
    operator fun <T> set(key:String, value: T?): Boolean
}
