/*
 * Describes one matched route. Most properties are read from the wrapped route entry, and it adds
 * the rule that matched and the path variables taken from the request. An optional replacement
 * class overrides the target class, and `withTarget` makes such a copy. `runtime` is taken from
 * the ordinaler when that is a Runtime, and is NATIVE otherwise.
 */
package com.bilibili.lib.blrouter.internal.routes

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.Module as BModule
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.Runtime
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.incubating.InternalRouteInfo

internal data class RealRouteInfo(
    override val matchRule: String,
    override val routes: IRoutes,
    override val pathVariable: Map<String, String>,
    val replacedClass: Class<*>? = null
) : InternalRouteInfo {

    override val attributes: AttributeContainer
        get() = routes.attributes
    /**
     * When a replacement is set, it wins over the entry's own class.
     */
    override val clazz: Class<*>
        get() = replacedClass ?: routes.clazz
    override val interceptors: Array<Class<out RouteInterceptor>>
        get() = routes.interceptors
    override val launcher: Class<out Launcher>
        get() = routes.launcher
    override val module: BModule
        get() = routes.module
    override val ordinaler: Ordinaler
        get() = routes.ordinaler
    override val routeName: String
        get() = routes.routeName
    /**
     * This is a type check on the ordinaler, so any ordinaler that is not a Runtime gives NATIVE.
     */
    override val runtime: Runtime
        get() = ordinaler as? Runtime ?: Runtime.NATIVE

    override fun toString(): String {
        return "RealRouteInfo(routes=$routes, pathVariable=$pathVariable, replacedClass=$replacedClass)"
    }

    /**
     * The receiver is left unchanged. Because this is a data class, the copy is not equal to it
     * when the class differs.
     */
    override fun withTarget(clazz: Class<*>): RouteInfo {
        return RealRouteInfo(matchRule, routes, pathVariable, clazz)
    }
}
