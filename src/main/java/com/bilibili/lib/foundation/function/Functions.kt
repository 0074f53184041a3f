/*
 * Factories for a memoized function built on Kotlin lazy, and for a WritableLazy locked on the
 * given object or on itself.
 */
@file:JvmName("Functions")

package com.bilibili.lib.foundation.function

fun <T> cache(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION, input: () -> T): () -> T {
    return CacheFunction0(lazy(mode, input))
}

fun <T> writableLazy(lock: Any? = null, initializer: () -> T): WritableLazy<T> {
    return WritableLazy(initializer, lock)
}
