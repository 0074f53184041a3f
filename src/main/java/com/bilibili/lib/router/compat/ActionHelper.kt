/*
 * Adds and removes action routes at runtime in the route central's dynamic table. Each
 * registration wraps a single URI in an ActionRoutesBean bound to NoModule.
 */
package com.bilibili.lib.router.compat

import android.net.Uri
import com.bilibili.lib.blrouter.internal.compat.ActionOrdinaler
import com.bilibili.lib.blrouter.internal.compat.ActionRoutesBean
import com.bilibili.lib.blrouter.internal.incubating.moduleCentral
import com.bilibili.lib.blrouter.internal.incubating.RouteCentral
import com.bilibili.lib.blrouter.internal.module.NoModule
import com.bilibili.lib.router.Action
import javax.inject.Provider

object ActionHelper {

    /**
     * This getter has no backing field, so each access calls moduleCentral() again instead of
     * keeping a cached instance.
     */
    private val routeCentral: RouteCentral
        get() = moduleCentral().routeCentral

    @JvmStatic
    fun addAction(uri: String, clazz: Class<*>) {
        // The class is wrapped in a Provider that returns the same class object from every get().
        routeCentral.dynamicRegisterRoutes(ActionRoutesBean(arrayOf(uri), Provider<Class<*>> { clazz }, NoModule))
    }

    @JvmStatic
    fun addAction(uri: String, action: Action<*>) {
        routeCentral.dynamicRegisterRoutes(ActionRoutesBean(arrayOf(uri), action, NoModule))
    }

    @JvmStatic
    fun removeAction(uri: Uri) {
        // Unlike addAction, this takes a parsed Uri and passes ActionOrdinaler to the unregister
        // call.
        routeCentral.dynamicUnregisterRoutes(uri, ActionOrdinaler)
    }
}
