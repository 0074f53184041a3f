/*
 * Generic over T; the interface itself keeps no state and no cache.
 */
package com.bilibili.lib.image2.bean

/**
 * Supplies a value each time get() is called.
 */
interface Supplier<T> {
    fun get(): T
}
