/*
 * Every lookup goes through the ServiceTable given to attach, so attach must come first. The
 * getters fetch the provider set for the class and then ask it by name.
 */
package com.bilibili.lib.blrouter.internal.service

import com.bilibili.lib.blrouter.ServiceInjector
import com.bilibili.lib.blrouter.internal.ServiceCentral
import com.bilibili.lib.blrouter.internal.table.InternalServiceProvider
import com.bilibili.lib.blrouter.internal.table.ServiceTable
import javax.inject.Provider

internal interface InternalServiceCentral : ServiceCentral {
    override fun <T> getServices(clazz: Class<T>): InternalServiceProvider<T>
}

/**
 * Looks services up in the service table filled by the modules at setUp.
 */
internal class ServiceManager : InternalServiceCentral {

    private lateinit var table: ServiceTable

    fun attach(table: ServiceTable) {
        this.table = table
    }

    override fun <T> getServices(clazz: Class<T>): InternalServiceProvider<T> = table.getServices(clazz)

    override fun <T> getService(clazz: Class<T>, name: String): T? = getServices(clazz).get(name)

    @Suppress("UNCHECKED_CAST")
    override fun <T> getProvider(clazz: Class<T>, name: String): Provider<T>? =
        getServices(clazz).getProvider(name) as Provider<T>?

    override fun <T> getProviderWildcard(clazz: Class<T>, name: String): Provider<out T>? =
        getServices(clazz).getProvider(name)

    /**
     * Runs the ServiceInjector registered under the target class's name, if any.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> inject(clazz: Class<T>, instance: T) {
        // Injectors are keyed by the class's binary name, such as Outer$Inner for a nested class.
        val injector = getService(ServiceInjector::class.java, clazz.name) as ServiceInjector<T>?
        injector?.inject(instance, this)
    }
}
