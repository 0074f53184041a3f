/*
 * Keeps a per-interface table of named service providers that modules register at startup and
 * callers look up later. Before markInitialized, each interface maps to a static holder that only
 * accepts registrations. markInitialized swaps every holder for a dynamic wrapper that shares the
 * same static entries and adds runtime registration, lookup and removal. Separately built tables
 * are folded together with merge, which moves the other table's entries over.
 */
package com.bilibili.lib.blrouter.internal.table

import androidx.collection.ArrayMap
import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.internal.ServiceCentral
import com.bilibili.lib.blrouter.internal.ServiceRegistry
import com.bilibili.lib.blrouter.internal.module.InternalModuleCentral
import com.bilibili.lib.blrouter.internal.util.Initializable
import javax.inject.Provider

internal class ServiceTable(private val central: InternalModuleCentral) : ServiceRegistry,
    Initializable(), Merger<ServiceTable> {

    private var map: MutableMap<Class<*>, StaticServicesProviderImpl<*>> = HashMap()

    override fun deferred(): ServiceCentral = central.serviceCentral

    @Suppress("UNCHECKED_CAST")
    internal fun <T> getServices(clazz: Class<T>): InternalServiceProvider<T> =
        if (initialized) synchronized(this) {
            map.getOrPut(clazz) { DynamicServicesProviderImpl(clazz) } as StaticServicesProviderImpl<T>
        } else map.getOrPut(clazz) { StaticServicesProviderImpl(clazz) } as StaticServicesProviderImpl<T>

    // Once initialized, every provider is wrapped so that services can be added at runtime.
    override fun markInitialized() {
        super.markInitialized()
        val old = map
        val newMap = HashMap<Class<*>, StaticServicesProviderImpl<*>>()
        // Each wrapper reuses the old holder's static map instance, so providers registered
        // earlier stay visible after the swap.
        old.forEach { (k, v) -> newMap[k] = DynamicServicesProviderImpl(v) }
        map = newMap
    }

    fun <T> registerDynamicService(clazz: Class<T>, name: String, provider: Provider<out T>) {
        getServices(clazz).addDynamic(name, provider)
    }

    override fun <T> registerService(
        clazz: Class<T>, name: String, modularProvider: ModularProvider<out T>
    ) {
        getServices(clazz).addStaticModularProvider(name, modularProvider)
    }

    @Suppress("UNCHECKED_CAST")
    override fun merge(other: ServiceTable) {
        // A new interface takes the other table's holder as is. For a known interface its static
        // entries are copied in, and putAll replaces same-named entries without the duplicate
        // check. The other table is emptied afterwards.
        other.map.forEach { (k, v) ->
            val exists = map[k] as StaticServicesProviderImpl<Any>?
            if (exists == null) {
                map[k] = v
            } else {
                val o = v as StaticServicesProviderImpl<Any>
                exists.map.putAll(o.map)
            }
        }
        other.map.clear()
    }

    inner class DynamicServicesProviderImpl<T> : StaticServicesProviderImpl<T> {
        private val dynamic = ArrayMap<String, ModularProvider<out T>>()

        constructor(clazz: Class<T>, map: MutableMap<String, ModularProvider<out T>> = ArrayMap())
                : super(clazz, map)

        constructor(staticServicesProviderImpl: StaticServicesProviderImpl<T>) : this(
            staticServicesProviderImpl.clazz,
            staticServicesProviderImpl.map
        )

        override fun add(name: String, provider: Provider<out T>) {
            addDynamic(name, provider)
        }

        @Synchronized
        override fun addDynamic(name: String, provider: Provider<out T>) {
            // Only runtime entries are checked, so a name already in the static map is still
            // stored, but get and getProvider return the static one.
            if (dynamic.contains(name)) {
                central.config.logger.e {
                    "Service $clazz named $name exists, do nothing."
                }
            } else {
                dynamic[name] = if (provider is ModularProvider<out T>) provider
                else NoModuleProvider(provider)
            }
        }

        @Synchronized
        override fun get(name: String): T? = (map[name] ?: dynamic[name])?.run { get() }

        override fun getAll(): Map<String, T> {
            // Takes a snapshot under the lock, then runs the providers outside it; with '+' a
            // runtime entry replaces a same-named static one here.
            val copy = synchronized(this) { map + dynamic }
            return copy.mapValues { (_, v) -> v.get() }
        }

        @Synchronized
        override fun getProvider(name: String): ModularProvider<out T>? =
            map[name] ?: dynamic[name]

        /**
         * Only runtime entries can be removed; static ones stay.
         */
        override fun remove(name: String): ModularProvider<out T>? = removeDynamic(name)

        @Synchronized
        override fun removeDynamic(name: String): ModularProvider<out T>? = dynamic.remove(name)
    }
}
