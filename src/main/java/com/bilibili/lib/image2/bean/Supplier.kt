package com.bilibili.lib.image2.bean

/**
 * Gives a value when asked, for settings read late (at each request).
 */
fun interface Supplier<T> {
    fun get(): T
}
