/*
 * Splits what a module registers into a service part and a route part, which Registry joins.
 * Services are registered per class and name with a ModularProvider.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.ModularProvider

/**
 * What a module registers in onRegister: its services and its routes.
 */
interface Registry : ServiceRegistry, RouteRegistry

interface ServiceRegistry {
    /**
     * The service central to look services up from later, inside providers.
     */
    fun deferred(): ServiceCentral

    fun <T> registerService(clazz: Class<T>, name: String, modularProvider: ModularProvider<out T>)
}

interface RouteRegistry {
    fun registerRoutes(routes: IRoutes)
}
