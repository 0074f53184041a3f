/*
 * Helpers that pick the IntentCreator for a matched route, preferring instances registered as
 * services over ones built on demand.
 */
package com.bilibili.lib.blrouter.internal.interceptors

import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.IntentCreator
import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.internal.ServiceCentral
import com.bilibili.lib.blrouter.internal.incubating.InternalRouteInfo

/**
 * The "default" service of this class, else a new instance from the configured factory.
 */
internal fun <T> Class<T>.fromServicesOrFactory(config: GlobalConfiguration, services: ServiceCentral): T =
    services.getService(this, "default") ?: config.servicesMissFactory.create(this)

/**
 * A route with its own launcher class uses it; a route with the stub launcher uses the Launcher
 * service named by its runtime's ordinal, else the global launcher.
 */
internal fun findLauncherOrGlobalLauncher(
    services: ServiceCentral,
    route: InternalRouteInfo,
    config: GlobalConfiguration
): IntentCreator = if (route.launcher != Launcher::class.java) {
    // The route's own launcher class is looked up, so a registered "default" instance is shared;
    // when none exists, the factory is asked again on every call.
    route.launcher.fromServicesOrFactory(config, services)
} else {
    // The ordinal as a string is the service name, so a launcher for ordinal 2 is registered under
    // "2".
    services.getService(Launcher::class.java, route.ordinaler.ordinal().toString()) ?: config.globalLauncher
}
