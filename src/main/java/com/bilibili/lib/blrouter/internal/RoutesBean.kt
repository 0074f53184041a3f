/*
 * Adapts generated route data to IRoutes. Name, kind, module and attributes are fixed when the
 * object is built. The target class, interceptors and launcher are fetched from their Providers on
 * every read, with nothing cached here.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.Module
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.attributesOf
import com.bilibili.lib.blrouter.model.RouteBean
import javax.inject.Provider

/**
 * The routes of one target class, as a generated module registers them.
 */
internal class RoutesBean(
    override val routeName: String,
    private val routeArray: Array<RouteBean>,
    override val ordinaler: Ordinaler,
    attributesArray: Array<Pair<String, String>>,
    private val interceptorsProvider: Provider<Array<Class<out RouteInterceptor>>>,
    private val launcherProvider: Provider<Class<out Launcher>>,
    private val clazzProvider: Provider<Class<*>>,
    override val module: Module
) : IRoutes {

    /**
     * Built once from the attribute pairs, unlike the provider-backed properties below.
     */
    override val attributes: AttributeContainer = attributesOf(attributesArray.asList())

    override val clazz: Class<*>
        get() = clazzProvider.get()

    override val interceptors: Array<Class<out RouteInterceptor>>
        get() = interceptorsProvider.get()

    override val launcher: Class<out Launcher>
        get() = launcherProvider.get()

    /**
     * Returns a new iterator over the same array on each read, so the route paths can be walked
     * any number of times.
     */
    override val routes: Iterator<List<String>>
        get() = RoutesIterator(routeArray)

    override fun toString(): String {
        return "RoutesBean(routeName='$routeName', ordinaler=${ordinaler.name()}, attributes=$attributes)"
    }
}
