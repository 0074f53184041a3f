/*
 * Describes one route target: its class, ordering, interceptor and launcher classes, an iterator
 * of segment lists, its route name and owning module.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.HasAttributes
import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor

interface IRoutes : HasAttributes, Modular {
    val clazz: Class<*>
    val ordinaler: Ordinaler
    val interceptors: Array<Class<out RouteInterceptor>>
    val launcher: Class<out Launcher>
    val routes: Iterator<List<String>>
    val routeName: String
}
