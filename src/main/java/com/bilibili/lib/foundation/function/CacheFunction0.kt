/*
 * Adapts a Lazy into a function whose every call returns its cached value.
 */
package com.bilibili.lib.foundation.function

class CacheFunction0<T>(private val lazy: Lazy<T>) : () -> T {
    override fun invoke(): T = lazy.value
}
