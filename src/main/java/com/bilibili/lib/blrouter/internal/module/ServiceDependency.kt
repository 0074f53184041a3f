/*
 * Names a service dependency and supplies its class through a Provider.
 */
package com.bilibili.lib.blrouter.internal.module

import javax.inject.Provider

internal class ServiceDependency(
    val classProvider: Provider<Class<*>>,
    val name: String
) : Dependency
