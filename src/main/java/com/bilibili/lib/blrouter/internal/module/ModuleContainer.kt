/*
 * Per-module hook object whose state lives in the ModuleImpl it is paired with. attach must run
 * before meta, status, moduleInterceptors, maybeCreate or the module API are used, because they
 * read lateinit fields. maybeCreate asks the module to create itself and returns this container.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.ModuleContext
import com.bilibili.lib.blrouter.ModuleMeta
import com.bilibili.lib.blrouter.ModuleStatus
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.internal.ModuleWrapper
import com.bilibili.lib.blrouter.internal.Registry
import com.bilibili.lib.blrouter.internal.ServiceCentral
import com.bilibili.lib.blrouter.internal.incubating.InternalModule

/**
 * Base of the generated modules: onRegister puts the module's services and routes into the
 * tables; status and meta come from the ModuleImpl it is attached to. A module with a ModuleApi
 * class returns it from constructModule, and onCreate / onPostCreate reach it.
 */
abstract class ModuleContainer(val data: ModuleData) : ModuleWrapper() {

    private lateinit var module: ModuleImpl

    protected lateinit var services: ServiceCentral
        private set

    internal fun attach(module: ModuleImpl, services: ServiceCentral) {
        this.module = module
        this.services = services
    }

    /**
     * Built once, on the first onCreate or onPostCreate, from the services given at attach; a null
     * result makes both hooks do nothing.
     */
    private val moduleApi: ModuleApi? by lazy { constructModule(services) }

    open fun constructModule(central: ServiceCentral): ModuleApi? = null

    abstract fun onRegister(registry: Registry)

    open fun onCreate(context: ModuleContext) {
        moduleApi?.onCreate(context)
    }

    open fun onPostCreate() {
        moduleApi?.onPostCreate()
    }

    override val meta: ModuleMeta
        get() = module.meta

    override val status: ModuleStatus
        get() = module.status

    override val moduleInterceptors: List<RouteInterceptor>
        get() = module.moduleInterceptors

    /**
     * Returns the container, not the ModuleImpl, so callers keep the object that carries the
     * routes and hooks.
     */
    override fun maybeCreate(): InternalModule {
        module.maybeCreate()
        return this
    }
}
