/*
 * Class-level annotation with source retention, so its route names, runtime, interceptors and
 * launcher are absent from compiled classes.
 */
package com.bilibili.lib.blrouter

import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class Routes(
    val routeName: String = "",
    val value: Array<Route> = [],
    val runtime: Runtime = Runtime.NATIVE,
    val desc: String = "",
    val interceptors: Array<KClass<out RouteInterceptor>> = [],
    val launcher: KClass<out Launcher> = Launcher::class
)
