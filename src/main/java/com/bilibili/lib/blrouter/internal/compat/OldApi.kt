/*
 * Turns a deprecated RouterConfig into a GlobalConfiguration builder block. The block installs a
 * logger that forwards debug and error messages to the config, and an empty-runtime handler that
 * delegates to onRequestRuntimeEmpty.
 */
package com.bilibili.lib.blrouter.internal.compat

import com.bilibili.lib.blrouter.EmptyRuntimeHandler
import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouterConfig
import com.bilibili.lib.blrouter.SimpleLogger

@Suppress("DEPRECATION")
internal fun adaptToConfiguration(r: RouterConfig): GlobalConfiguration.Builder.() -> Unit = {
    logger(object : SimpleLogger {
        override fun d(msg: () -> Any?) {
            r.d(msg)
        }

        override fun e(t: Throwable?, msg: () -> Any?) {
            r.e(t, msg)
        }
    }).emptyRuntimeHandler(object : EmptyRuntimeHandler {
        override fun invoke(req: RouteRequest) = r.onRequestRuntimeEmpty(req)
    })
}
