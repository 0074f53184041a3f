/*
 * Factory helpers for routing metadata: they wrap providers, build route beans from RouteBean
 * arrays, and hand out shared empty or stub values. The empty-array, empty-attributes and
 * stub-launcher providers are cached top-level instances, so every caller receives the same
 * provider object. The string extensions split paths into segments and rewrite a leading wildcard
 * in hosts.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.internal.compat.ActionRoutesBean
import com.bilibili.lib.blrouter.model.RouteBean

import java.util.Objects

import javax.inject.Provider

/**
 * Unchecked cast of the one shared provider; since the array it yields is empty, no element can
 * have the wrong type.
 */
fun <T> emptyArrayProvider(): Provider<Array<Class<out T>>> {
    return arrayProvider as Provider<Array<Class<out T>>>
}

private val emptyAttributesArray: Array<Pair<String, String>> = emptyArray()

// Builds "scheme://host/path", adding a leading '/' to a non-empty path that lacks one
private fun join(scheme: String, host: String, path: String): String {
    val builder = StringBuilder().append(scheme).append("://").append(host)
    val fullPath = when {
        path.isEmpty() -> ""
        !path.startsWith('/') -> "/$path"
        else -> path
    }
    return builder.append(fullPath).toString()
}

// Splits on '/', skipping empty segments except the last one
internal fun String.normalizePath(): List<String> {
    var idx = 0
    // Traced: "a//b/" gives [a, b, ""], "/a" gives [a], and a string with no '/' gives a
    // one-element list of itself.
    return if (this.indexOf('/', idx).also { idx = it } >= 0) this.run {
        mutableListOf<String>().also { ls ->
            var j = 0
            do {
                if (j < idx) ls.add(substring(j, idx))
                j = idx + 1
            } while (indexOf('/', j).also { idx = it } >= 0)
            ls.add(substring(j))
        }
    } else listOf(this)
}

internal fun String.normalizeHost(): String {
    // A leading '*' is replaced by "{}", so "*abc" becomes "{}abc"; other hosts are returned
    // unchanged.
    return if (this.startsWith("*")) {
        "{}${this.substring(1)}"
    } else {
        this
    }
}

fun <T> modularProvider(provider: Provider<T>, module: ModuleWrapper): ModularProvider<T> {
    return ModularProviderImpl(provider, module)
}

fun <T> singletonProvider(provider: Provider<T>): Provider<T> {
    return SingletonProvider(provider)
}

fun routesBean(
    routeArray: Array<RouteBean>,
    ordinaler: Ordinaler,
    attributesArray: Array<Pair<String, String>>,
    interceptorsProvider: Provider<Array<Class<out RouteInterceptor>>>,
    launcherProvider: Provider<Class<out Launcher>>,
    clazzProvider: Provider<Class<*>>,
    module: ModuleWrapper
): IRoutes {
    return routesBean(
        routeArray.first().let {
            join(it.scheme[0], it.host, it.path)
        },
        routeArray,
        ordinaler,
        attributesArray,
        interceptorsProvider,
        launcherProvider,
        clazzProvider,
        module
    )
}

fun routesBean(
    routeName: String,
    routeArray: Array<RouteBean>,
    ordinaler: Ordinaler,
    attributesArray: Array<Pair<String, String>>,
    interceptorsProvider: Provider<Array<Class<out RouteInterceptor>>>,
    launcherProvider: Provider<Class<out Launcher>>,
    clazzProvider: Provider<Class<*>>,
    module: ModuleWrapper
): IRoutes {
    return RoutesBean(
        routeName,
        routeArray,
        ordinaler,
        attributesArray,
        interceptorsProvider,
        launcherProvider,
        clazzProvider,
        module
    )
}

fun actionRoutesBean(
    uris: Array<String>,
    clazz: Provider<Class<*>>,
    moduleWrapper: ModuleWrapper
): ActionRoutesBean {
    return ActionRoutesBean(uris, clazz, moduleWrapper)
}

fun emptyAttributesArray(): Array<Pair<String, String>> {
    return emptyAttributesArray
}

/**
 * The lambda runs on each get(), so each call returns a new zero-length array.
 */
private val arrayProvider: Provider<Array<Class<*>>> = Provider { emptyArray<Class<*>>() }
private val stubProvider: Provider<Class<out Launcher>> = Provider { Launcher::class.java }

fun stubLauncherProvider(): Provider<Class<out Launcher>> {
    return stubProvider
}

fun <T> requireNonNull(t: T?, msg: String): T {
    // Objects.requireNonNull throws NullPointerException carrying msg when t is null, so the
    // non-null result is returned otherwise.
    return Objects.requireNonNull(t, msg)!!
}
