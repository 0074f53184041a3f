/*
 * Caches the first value from the wrapped provider and returns it on every later get.
 */
package com.bilibili.lib.blrouter.internal

import javax.inject.Provider

internal class SingletonProvider<T>(
    private val provider: Provider<T>
) : Provider<T> {
    private val lazySingleton = lazy(provider::get)
    override fun get(): T = lazySingleton.value
}
