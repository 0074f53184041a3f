/*
 * Defines the tagged records that values are stored as, with a factory that wraps a Kotlin value
 * and a reader that turns a tag and its payload back into a Value. Every record starts with a
 * 4-byte tag. Fixed-width kinds then write their payload, while strings and string sets add a
 * length or count first. A Unit value stands for a removed entry and writes only its tag.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer

internal interface Value {
    val value: Any
    val size: Int
    fun writeTo(buffer: BLByteBuffer)

    companion object {
        // Marks a removed entry; it is read back as a Value holding Unit.
        private const val TAG_REMOVED = 0x01 /* Internal Usage */
        private const val TAG_INT = 0x20
        private const val TAG_BOOLEAN = 0x21
        private const val TAG_LONG = 0x22
        private const val TAG_FLOAT = 0x23

        const val TAG_STRING = 0x40
        const val TAG_STRING_SET = 0x41

        // sz is passed on only to String and Set values; the other kinds ignore it. The number
        // given to FixValue matches the payload bytes that its writeTo writes after the tag.
        @Suppress("IMPLICIT_CAST_TO_ANY")
        fun create(value: Any, sz: Int = -1): Value {
            return when (value) {
                is String -> StringValue(value, sz)
                is Int -> object : FixValue(4, value) {
                    override fun writeTo(buffer: BLByteBuffer) {
                        buffer.writeInt(Value.TAG_INT).writeInt(value)
                    }
                }
                is Boolean -> object : FixValue(1, value) {
                    override fun writeTo(buffer: BLByteBuffer) {
                        buffer.writeInt(Value.TAG_BOOLEAN).writeBoolean(value)
                    }
                }
                is Long -> object : FixValue(8, value) {
                    override fun writeTo(buffer: BLByteBuffer) {
                        buffer.writeInt(Value.TAG_LONG).writeLong(value)
                    }
                }
                is Float -> object : FixValue(4, value) {
                    override fun writeTo(buffer: BLByteBuffer) {
                        buffer.writeInt(Value.TAG_FLOAT).writeFloat(value)
                    }
                }
                is Set<*> -> StringSetValue(value as Set<String>, sz)
                is Unit -> object : FixValue(0, Unit) {
                    override fun writeTo(buffer: BLByteBuffer) {
                        //Only a TAG field
                        buffer.writeInt(Value.TAG_REMOVED)
                    }
                }
                else -> throw IllegalStateException("Unsupported Type: ${value.javaClass}")
            }
        }

        // Reads the tag first and then picks the decoder. String and set constructors therefore
        // begin at their length or count. An unrecognised tag throws.
        fun read(buffer: BLByteBuffer): Value {
            val tag = buffer.readInt()
            return when (tag) {
                TAG_BOOLEAN -> create(buffer.readBoolean())
                Value.TAG_INT -> create(buffer.readInt())
                Value.TAG_LONG -> create(buffer.readLong())
                Value.TAG_FLOAT -> create(buffer.readFloat())

                Value.TAG_STRING -> StringValue(buffer)
                Value.TAG_STRING_SET -> StringSetValue(buffer)
                Value.TAG_REMOVED -> create(Unit)

                else -> throw IllegalArgumentException("Unknown tag $tag")
            }
        }
    }

}
