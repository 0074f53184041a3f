/*
 * A name-keyed service registry whose values come from javax.inject Providers. add and addDynamic
 * register a provider, and remove and removeDynamic take one out and return it.
 */
package com.bilibili.lib.blrouter

import javax.inject.Provider

/**
 * The services of one class, by name.
 */
interface ServicesProvider<T> {
    fun get(name: String): T?
    fun getAll(): Map<String, T>
    fun getProvider(name: String): Provider<out T>?
    fun add(name: String, provider: Provider<out T>)
    fun addDynamic(name: String, provider: Provider<out T>)
    fun remove(name: String): Provider<out T>?
    fun removeDynamic(name: String): Provider<out T>?
}
