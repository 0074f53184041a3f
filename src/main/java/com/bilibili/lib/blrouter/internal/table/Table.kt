/*
 * Bundles the service and route tables behind a single Registry, sending route registration to the
 * route table and both service registration and deferred lookup to the service table.
 */
package com.bilibili.lib.blrouter.internal.table

import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.Registry
import com.bilibili.lib.blrouter.internal.ServiceCentral

internal class Table(
    val serviceTable: ServiceTable,
    val routeTable: RouteTable
) : Registry {

    override fun deferred(): ServiceCentral {
        return serviceTable.deferred()
    }

    override fun registerRoutes(routes: IRoutes) {
        routeTable.registerRoutes(routes)
    }

    override fun <T> registerService(
        clazz: Class<T>,
        name: String,
        modularProvider: ModularProvider<out T>
    ) {
        serviceTable.registerService(clazz, name, modularProvider)
    }
}
