/*
 * Turns the Unit marker for a removed entry into null and passes other values through unchanged.
 */
package com.bilibili.lib.blkv.internal

internal val Value.removedToNullValue: Any?
    get() = if (value is Unit) null else value
