/*
 * Gives a module read access to the global configuration and three calls for adding interceptors.
 * Each call returns the modifier, so calls can chain.
 */
package com.bilibili.lib.blrouter

/**
 * What a module may set while it is created: global and module interceptors.
 */
interface ModuleConfigurationModifier {
    val config: GlobalConfiguration
    fun addPreMatchInterceptor(interceptor: RouteInterceptor): ModuleConfigurationModifier
    fun addPostMatchInterceptor(interceptor: RouteInterceptor): ModuleConfigurationModifier
    fun addModuleInterceptor(interceptor: RouteInterceptor): ModuleConfigurationModifier
}
