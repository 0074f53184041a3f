/*
 * Gathers the configuration, the running call and the module central for one interceptor chain.
 */
package com.bilibili.lib.blrouter.internal.routes

import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.internal.module.InternalModuleCentral

internal data class RouteContext(
    val config: GlobalConfiguration,
    val call: RealRouteCall,
    val central: InternalModuleCentral
)
