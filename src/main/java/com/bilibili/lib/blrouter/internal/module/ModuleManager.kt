/*
 * Owns module state. init builds a fresh table, fills it from the built-in containers, marks both
 * sub-tables, and only then attaches route lookup and moves every module to CREATED. install and
 * installStub add to the same table later. init, install, installStub and syncStatus are
 * synchronized on the manager.
 */
package com.bilibili.lib.blrouter.internal.module

import android.app.Application
import android.content.Context
import com.bilibili.lib.blrouter.Module
import com.bilibili.lib.blrouter.ModuleStatus
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.attribute.DefaultAttributeMatcher
import com.bilibili.lib.blrouter.internal.config.InternalGlobalConfiguration
import com.bilibili.lib.blrouter.internal.routes.RouteManager
import com.bilibili.lib.blrouter.internal.service.ServiceManager
import com.bilibili.lib.blrouter.internal.table.NoModuleProvider
import com.bilibili.lib.blrouter.internal.table.RouteTable
import com.bilibili.lib.blrouter.internal.table.ServiceTable
import com.bilibili.lib.blrouter.internal.table.Table
import com.bilibili.lib.blrouter.model.StubModuleMeta
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Provider

/**
 * Holds the modules, their services and routes. init registers the generated modules
 * (BuiltInModules) and creates those started ON_INIT; install adds a module later.
 */
internal class ModuleManager : InternalModuleCentral {

    /**
     * Volatile, so a thread that reads it without the manager's lock sees the value init set.
     */
    @Volatile
    override lateinit var config: InternalGlobalConfiguration

    override val serviceCentral = ServiceManager()

    override val routeCentral = RouteManager(this)

    private val modules: MutableMap<String, ModuleImpl> = ConcurrentHashMap()

    private lateinit var table: Table

    private lateinit var lifecycleHelper: ModuleLifecycleHelper

    @Synchronized
    fun init(config: InternalGlobalConfiguration) {
        this.config = config
        // A second init starts from an empty module map and drops the modules of the earlier run.
        modules.clear()
        val matcher = DefaultAttributeMatcher<IRoutes>(config.attributeSchema.getAsSelector())
        table = Table(ServiceTable(this), RouteTable(matcher))
        serviceCentral.attach(table.serviceTable)
        // Generated providers look the application up as the "default" Context.
        table.registerService(Context::class.java, "default", NoModuleProvider(Provider<Context> { config.app }))
        table.registerService(Application::class.java, "default", NoModuleProvider(Provider { config.app }))
        for (container in builtInModules()) {
            register(container)
        }
        table.serviceTable.markInitialized()
        table.routeTable.markInitialized()
        routeCentral.attach(table.routeTable)
        // The helper gets the processor count and this same module map, so modules added later by
        // install are seen by it.
        lifecycleHelper = ModuleLifecycleHelper(config, Runtime.getRuntime().availableProcessors(), modules)
        lifecycleHelper.moveAllStatusTo(ModuleStatus.CREATED)
    }

    /**
     * The generated list of modules, when the build has it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun builtInModules(): List<ModuleContainer> = try {
        Class.forName("com.bilibili.lib.blrouter.internal.generated.BuiltInModules")
            .getMethod("modules").invoke(null) as List<ModuleContainer>
    } catch (e: ClassNotFoundException) {
        // Without the BuiltInModules class the manager starts with no modules and logs instead of
        // failing.
        config.logger.e(e) { "No generated modules." }
        emptyList()
    }

    private fun register(container: ModuleContainer): ModuleImpl {
        val impl = ModuleImpl()
        impl.attach(container, this)
        impl.performRegister(table)
        // Keyed by module name, so a later module with the same name replaces the map entry while
        // its own routes and services stay registered.
        modules[container.data.name] = impl
        return impl
    }

    @Synchronized
    fun install(clazz: Class<out ModuleContainer>) {
        val constructor = clazz.getDeclaredConstructor()
        // The no-argument constructor may be non-public, so access checks are turned off; a class
        // without one throws NoSuchMethodException.
        constructor.isAccessible = true
        val impl = register(constructor.newInstance())
        lifecycleHelper.syncStatus(false, listOf(impl))
    }

    @Synchronized
    fun installStub(stub: StubModuleMeta) {
        stub.register(table)
    }

    fun dispatchPostCreate() {
        lifecycleHelper.moveAllStatusTo(ModuleStatus.POST_CREATED)
    }

    override fun getModule(name: String): Module? = modules[name]

    /**
     * Only dependencies on a module name resolve here; any other Dependency gives null.
     */
    override fun getModule(dependency: Dependency): ModuleImpl? = when (dependency) {
        is ModuleDependency -> modules[dependency.name]
        else -> null
    }

    @Synchronized
    override fun syncStatus(force: Boolean, module: ModuleImpl) {
        lifecycleHelper.syncStatus(force, listOf(module))
    }
}
