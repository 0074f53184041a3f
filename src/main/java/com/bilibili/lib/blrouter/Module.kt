/*
 * Exposes a module's status, route interceptors and metadata, plus its attributes through
 * HasAttributes.
 */
package com.bilibili.lib.blrouter

interface Module : HasAttributes {
    val status: ModuleStatus
    val moduleInterceptors: List<RouteInterceptor>
    val meta: ModuleMeta
}
