/*
 * Adapts a plain Provider to ModularProvider by passing get straight through. Its module is always
 * reported as NoModule.
 */
package com.bilibili.lib.blrouter.internal.table

import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.Module
import com.bilibili.lib.blrouter.internal.module.NoModule
import javax.inject.Provider

internal class NoModuleProvider<T>(private val provider: Provider<T>) : ModularProvider<T> {
    override fun get(): T = provider.get()

    override val module: Module
        get() = NoModule
}
