/*
 * Central access point that looks up a module by name, with a nullable result. It also gives the
 * service registry, the route registry and the global configuration; BLRouter.manager implements
 * it.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.Module
import com.bilibili.lib.blrouter.internal.ServiceCentral

interface ModuleCentral {

    /**
     * 取得Module实例
     */
    fun getModule(name: String): Module?

    /**
     * 拿到ServiceCentral
     */
    val serviceCentral: ServiceCentral

    /**
     * 拿到RouteCentral
     */
    val routeCentral: RouteCentral

    /**
     * @return 拿到全局配置
     */
    val config: GlobalConfiguration
}
