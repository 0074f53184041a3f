package com.bilibili.lib.image2.common

/**
 * Holds a loaded image for as long as its lifecycle is active; close releases it.
 */
interface IDataHolder<T> {
    fun get(): T?

    fun isValid(): Boolean

    fun tag(): String

    fun close()
}
