/*
 * Declares service lookup by class and name, defaulting to "default", as instances or Providers,
 * plus listing all services of a class and an inject call.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.ServicesProvider
import javax.inject.Provider

interface ServiceCentral {

    fun <T> getService(clazz: Class<T>, name: String = "default"): T?

    fun <T> getProvider(clazz: Class<T>, name: String = "default"): Provider<T>?

    fun <T> getProviderWildcard(clazz: Class<T>, name: String = "default"): Provider<out T>?

    fun <T> getServices(clazz: Class<T>): ServicesProvider<T>

    fun <T : Any> inject(clazz: Class<T>, instance: T)
}
