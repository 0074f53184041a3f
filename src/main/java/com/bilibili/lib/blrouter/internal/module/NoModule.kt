/*
 * Defines an empty module object that uses NoModuleMeta, has no interceptors, and reports a fixed
 * POST_CREATED status.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.ModuleMeta
import com.bilibili.lib.blrouter.ModuleStatus
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.internal.ModuleWrapper
import com.bilibili.lib.blrouter.internal.incubating.InternalModule

internal object NoModule : ModuleWrapper() {
    override val meta: ModuleMeta
        get() = NoModuleMeta

    /**
     * Returns this same object, so no separate instance is ever built.
     */
    override fun maybeCreate(): InternalModule {
        return this
    }

    override val moduleInterceptors: List<RouteInterceptor>
        get() = emptyList()

    /**
     * The status is fixed at POST_CREATED, so this module always counts as fully created.
     */
    override val status: ModuleStatus
        get() = ModuleStatus.POST_CREATED
}
