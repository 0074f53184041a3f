/*
 * Describes a resolved route as read-only data about its target, matching, interception, launching
 * and attributes; withTarget yields a RouteInfo aimed at another class.
 */
package com.bilibili.lib.blrouter

interface RouteInfo : HasAttributes {
    val clazz: Class<*>
    val routeName: String
    val matchRule: String
    val interceptors: Array<Class<out RouteInterceptor>>
    val launcher: Class<out Launcher>
    val module: Module
    val runtime: Runtime
    val pathVariable: Map<String, String>
    override val attributes: AttributeContainer

    fun withTarget(clazz: Class<*>): RouteInfo
}
