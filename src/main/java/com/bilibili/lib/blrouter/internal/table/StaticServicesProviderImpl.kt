/*
 * Holds the module-registered providers for one service interface; only registration is supported,
 * and every lookup, runtime add or removal throws UnsupportedOperationException unless a subclass
 * overrides it.
 */
package com.bilibili.lib.blrouter.internal.table

import com.bilibili.lib.blrouter.ModularProvider
import javax.inject.Provider

internal open class StaticServicesProviderImpl<T>(
    internal val clazz: Class<T>,
    internal val map: MutableMap<String, ModularProvider<out T>> = HashMap()
) : InternalServiceProvider<T> {

    override fun add(name: String, provider: Provider<out T>) {
        throw UnsupportedOperationException()
    }

    override fun addDynamic(name: String, provider: Provider<out T>) {
        throw UnsupportedOperationException()
    }

    override fun addStaticModularProvider(name: String, provider: ModularProvider<out T>) {
        // put stores the provider before check runs, so on a duplicate name the new provider has
        // already replaced the old one when the IllegalStateException is thrown.
        check(map.put(name, provider) == null) {
            "Found Duplicated service ${clazz.name} named '$name'"
        }
    }

    override fun get(name: String): T? {
        throw UnsupportedOperationException()
    }

    override fun getAll(): Map<String, T> {
        throw UnsupportedOperationException()
    }

    override fun getProvider(name: String): ModularProvider<out T>? {
        throw UnsupportedOperationException()
    }

    override fun remove(name: String): ModularProvider<out T>? {
        throw UnsupportedOperationException()
    }

    override fun removeDynamic(name: String): ModularProvider<out T>? {
        throw UnsupportedOperationException()
    }

}
