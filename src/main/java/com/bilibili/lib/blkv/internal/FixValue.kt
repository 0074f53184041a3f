/*
 * Base for fixed-size Values. The size is the content size plus four, so content 8 gives 12.
 */
package com.bilibili.lib.blkv.internal

internal abstract class FixValue internal constructor(contentSize: Int, override val value: Any) : Value {
    override val size: Int = contentSize + 4
    override fun toString(): String {
        return "FixValue: " + value + " size: " + size
    }
}
