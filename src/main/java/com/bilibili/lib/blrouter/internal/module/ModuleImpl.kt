/*
 * Wraps one module container and moves it through RESOLVED, CREATED and POST_CREATED, and each
 * step refuses to run once the status has reached it. attach must be called first, because the
 * other members read the central and the container that it stores. During onCreate the container
 * gets a context whose applyConfig adds interceptors to the global configuration and to this
 * module's own list.
 */
package com.bilibili.lib.blrouter.internal.module

import android.app.Application
import com.bilibili.lib.blrouter.BootStrapMode
import com.bilibili.lib.blrouter.Module
import com.bilibili.lib.blrouter.ModuleConfigurationModifier
import com.bilibili.lib.blrouter.ModuleContext
import com.bilibili.lib.blrouter.ModuleMeta
import com.bilibili.lib.blrouter.ModuleStatus
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.attributesOf
import com.bilibili.lib.blrouter.internal.Registry
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer
import com.bilibili.lib.blrouter.internal.incubating.InternalModule
import com.bilibili.lib.moss.api.MossException
import java.util.Collections

internal class ModuleImpl : InternalModule {
    private lateinit var central: InternalModuleCentral
    private lateinit var wrapper: ModuleContainer
    internal lateinit var dependencies: List<ModuleImpl>
    override val moduleInterceptors: List<RouteInterceptor>
        get() = moduleInterceptorList
    override val meta = ModuleMetaImpl()

    private lateinit var moduleInterceptorList: List<RouteInterceptor>

    override var status: ModuleStatus = ModuleStatus.INITIALIZED
        private set

    /**
     * require throws IllegalArgumentException when the status already equals or passes the given
     * one, so calling a perform step twice fails instead of running the container again.
     */
    private fun requireStatusLessThan(status: ModuleStatus) {
        require(this.status < status) {
            "Module ${meta.name} status should before $status but is ${this.status}"
        }
    }

    fun attach(wrapper: ModuleContainer, central: InternalModuleCentral) {
        this.central = central
        this.wrapper = wrapper
        wrapper.attach(this, central.serviceCentral)
    }

    override val attributes: InternalAttributeContainer
        get() = meta.attributes

    /**
     * Asks the central to sync only this module, with force set, and only while it is below
     * CREATED; otherwise it returns at once.
     */
    override fun maybeCreate(): InternalModule {
        if (this.status < ModuleStatus.CREATED) {
            central.syncStatus(true, this)
        }
        return this
    }

    fun performCreate() {
        val status = ModuleStatus.CREATED
        requireStatusLessThan(status)
        wrapper.onCreate(ModuleContextImpl())
        // A container that never calls applyConfig leaves the list unset, so it defaults to empty.
        if (!::moduleInterceptorList.isInitialized) {
            moduleInterceptorList = emptyList()
        }
        this.status = status
    }

    @Throws(MossException::class)
    fun performPostCreate() {
        val status = ModuleStatus.POST_CREATED
        requireStatusLessThan(status)
        wrapper.onPostCreate()
        this.status = status
    }

    /**
     * Hands the registry to the container but leaves the status unchanged; it only checks that the
     * module is still below RESOLVED.
     */
    fun performRegister(registry: Registry) {
        val status = ModuleStatus.RESOLVED
        requireStatusLessThan(status)
        wrapper.onRegister(registry)
    }

    fun resolveDependencies() {
        dependencies = this.wrapper.data.dependencies
            .mapNotNull { central.getModule(it) }
        status = ModuleStatus.RESOLVED
    }

    inner class ModuleContextImpl : ModuleContext {
        override fun applyConfig(configure: ModuleConfigurationModifier.() -> Unit) {
            // Allowed only below CREATED, which means from inside onCreate, before performCreate
            // sets the status.
            requireStatusLessThan(ModuleStatus.CREATED)
            val impl = ModifierImpl(central.config)
            impl.configure()
            central.config.mutablePreMatchInterceptors.addAll(impl.preInterceptors)
            central.config.mutablePostMatchInterceptors.addAll(impl.postInterceptors)
            // The array copy keeps later edits to the modifier's list out of the exposed read-only
            // list, and each call replaces the previous list.
            moduleInterceptorList = Collections.unmodifiableList(impl.moduleInterceptors.toTypedArray().asList())
        }

        override val app: Application
            get() = central.config.app

        override fun findByName(name: String): Module? {
            // Returns the container, not this ModuleImpl, or null when no module has that name.
            return central.getModule(ModuleDependency(name))?.wrapper
        }
    }

    inner class ModuleMetaImpl : ModuleMeta {
        override val mode: BootStrapMode
            get() = wrapper.data.mode
        override val name: String
            get() = wrapper.data.name
        override val priority: Int
            get() = wrapper.data.priority
        override val attributes: InternalAttributeContainer by lazy {
            attributesOf(wrapper.data.attributes.asList()) as InternalAttributeContainer
        }
        /**
         * Read once on first access, so it must not be read before resolveDependencies has run.
         */
        override val dependencies: List<ModuleMeta> by lazy { this@ModuleImpl.dependencies.map { it.meta } }
    }
}
