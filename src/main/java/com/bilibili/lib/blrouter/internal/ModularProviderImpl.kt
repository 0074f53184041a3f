/*
 * Wraps a service Provider so that every lookup first ensures the owning module exists, and turns
 * a null service into an error.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.Module
import com.bilibili.lib.blrouter.ModularProvider
import javax.inject.Provider

internal class ModularProviderImpl<T>(
    private val provider: Provider<T>,
    private val moduleWrapper: ModuleWrapper
) : ModularProvider<T> {

    override fun get(): T {
        moduleWrapper.maybeCreate() //ensure module is created before return services
        // A null from the wrapped provider becomes an IllegalArgumentException, so callers never
        // receive null.
        return provider.get()?: throw IllegalArgumentException("Return's null service!")
    }

    override val module: Module
        get() = moduleWrapper.maybeCreate()
}
