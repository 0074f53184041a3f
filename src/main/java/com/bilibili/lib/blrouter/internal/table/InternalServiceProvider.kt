/*
 * A set of named modular providers for one service class; addStaticModularProvider adds entries
 * beside those from the public ServicesProvider calls.
 */
package com.bilibili.lib.blrouter.internal.table

import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.ServicesProvider

internal interface InternalServiceProvider<T> : ServicesProvider<T> {
    fun addStaticModularProvider(name: String, provider: ModularProvider<out T>)

    override fun getProvider(name: String): ModularProvider<out T>?

    override fun remove(name: String): ModularProvider<out T>?

    override fun removeDynamic(name: String): ModularProvider<out T>?
}
