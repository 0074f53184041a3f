/*
 * Narrows the module central's configuration, service central and route central to their internal
 * types, and adds a lookup of a module by dependency and status syncing.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.internal.config.InternalGlobalConfiguration
import com.bilibili.lib.blrouter.internal.incubating.ModuleCentral
import com.bilibili.lib.blrouter.internal.routes.InternalRouteCentral
import com.bilibili.lib.blrouter.internal.service.InternalServiceCentral

internal interface InternalModuleCentral : ModuleCentral {

    override val config: InternalGlobalConfiguration

    override val serviceCentral: InternalServiceCentral

    override val routeCentral: InternalRouteCentral

    fun getModule(dependency: Dependency): ModuleImpl?

    fun syncStatus(force: Boolean, module: ModuleImpl)

}
