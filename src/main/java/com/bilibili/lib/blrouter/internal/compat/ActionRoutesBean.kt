/*
 * Adapts action URIs and an Action provider into an IRoutes entry. The secondary constructors
 * build both providers either from a ready Action instance or from a class provider, and with a
 * class provider every get call creates a new Action. Route segments come from an iterator that
 * parses each URI only when next is called. The ordinaler, launcher, interceptors and attributes
 * are fixed values.
 */
package com.bilibili.lib.blrouter.internal.compat

import android.net.Uri

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.Module
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.internal.DefaultAttributeContainer
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.router.Action

import javax.inject.Provider

class ActionRoutesBean(
    private val uris: Array<String>,
    val actionProvider: Provider<out Action<*>>,
    private val actionClass: Provider<Class<*>>,
    override val module: Module,
) : IRoutes {
    constructor(uris: Array<String>, action: Action<*>, module: Module) : this(uris, object: Provider<Action<*>> {
        override fun get(): Action<*> = action
    }, object : Provider<Class<*>> {
        override fun get(): Class<*> = action.javaClass
    }, module)

    constructor(uris: Array<String>, actionClass: Provider<Class<*>>, module: Module) : this(uris, object: Provider<Action<*>> {
        override fun get(): Action<*> {
            val ret = actionClass.get()
            // Creates a new instance on each call through the no-argument constructor; asSubclass
            // throws ClassCastException if the class is not an Action.
            return ret.asSubclass(Action::class.java).newInstance()
        }
    }, actionClass, module)

    /**
     * The first URI is used as the name, so an empty uris array throws
     * ArrayIndexOutOfBoundsException here.
     */
    override val routeName: String
        get() = uris[0]

    override val clazz: Class<*>
        get() = actionClass.get()

    override val ordinaler: Ordinaler
        get() = ActionOrdinaler

    override val launcher: Class<out Launcher>
        get() = Launcher::class.java

    /**
     * Each read returns a fresh iterator that starts again at the first URI.
     */
    override val routes: Iterator<List<String>>
        get() = Iter(uris)

    override val interceptors: Array<Class<out RouteInterceptor>>
        get() = emptyArray()

    override val attributes: AttributeContainer
        get() = DefaultAttributeContainer.EMPTY

    override fun toString(): String {
        return "ActionRoutesBean(uris=${uris.contentToString()}, actionClass=${actionClass.get()})"
    }

    /**
     * Splits each uri into scheme, host and path segments; a trailing '/' adds an empty segment.
     */
    private class Iter(private val uris: Array<String>) : Iterator<List<String>> {
        var i = 0
        override fun hasNext(): Boolean = i < uris.size
        override fun next(): List<String> {
            val uri = Uri.parse(uris[i])
            val scheme = uri.scheme ?: throw IllegalArgumentException("Illegal action url: $uri")
            val host = uri.host
            if (host == null || host.isEmpty()) throw IllegalArgumentException("Illegal action url: $uri")
            val ret = uri.pathSegments
            val list = ArrayList<String>(ret.size + 3)
            list.add(scheme)
            list.add(host)
            list.addAll(ret)
            val isDir = uris[i++].endsWith('/')
            if (isDir) {
                list.add("")
            }
            return list
        }
    }
}
