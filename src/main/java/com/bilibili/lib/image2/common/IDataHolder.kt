/*
 * Being Closeable, holders fit use blocks; get() may return null.
 */
package com.bilibili.lib.image2.common

import java.io.Closeable

/**
 * Holds a loaded image resource until it is closed.
 */
interface IDataHolder<T> : Closeable {
    fun get(): T?
    fun isValid(): Boolean
    fun tag(): String
}
