/*
 * Presents a fixed array of route beans as an IRoutes entry with placeholder metadata: StubRoutes
 * as the class, the base Launcher, NoModule and no interceptors. The attributes are built from the
 * bean list on first access and then reused. Each read of routes creates a fresh iterator over the
 * same array, so the routes can be walked more than once.
 */
package com.bilibili.lib.blrouter.internal.routes

import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.Module
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.attributesOf
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.RoutesIterator
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer
import com.bilibili.lib.blrouter.internal.module.NoModule
import com.bilibili.lib.blrouter.model.AttributeBean
import com.bilibili.lib.blrouter.model.RouteBean
import com.bilibili.lib.blrouter.model.StubRoutes
import java.util.Arrays

internal class StubRoutesImpl(
        override val routeName: String,
        private val routeArray: Array<RouteBean>,
        override val ordinaler: Ordinaler,
        attributesList: List<AttributeBean>,
        val moduleName: String
) : IRoutes {

    override val attributes: InternalAttributeContainer by lazy {
        val pairs = attributesList.map { it.name to it.value }
        attributesOf(pairs) as InternalAttributeContainer
    }

    override val clazz: Class<*> get() = StubRoutes::class.java

    override val launcher: Class<out Launcher> get() = Launcher::class.java

    override val module: Module get() = NoModule

    override val routes: Iterator<List<String>> get() = RoutesIterator(routeArray)

    override val interceptors: Array<Class<out RouteInterceptor>> get() = emptyArray()

    /**
     * Arrays.toString prints the beans themselves rather than the array's identity. Reading
     * attributes here builds the lazy container if it does not exist yet.
     */
    override fun toString(): String {
        return "StubRoutesImpl(routes=${Arrays.toString(routeArray)}, ordinaler=$ordinaler, " +
                "attributes=$attributes, moduleName='$moduleName')"
    }
}
