/*
 * Defines a function type that maps a route request to an ordered list of Ordinalers; the DEFAULT
 * companion ignores the request and always returns the same five.
 */
package com.bilibili.lib.blrouter

import com.bilibili.lib.blrouter.internal.compat.ActionOrdinaler

interface EmptyRuntimeHandler : (RouteRequest) -> List<Ordinaler> {
    companion object DEFAULT : EmptyRuntimeHandler {
        override fun invoke(p1: RouteRequest): List<Ordinaler> {
            return listOf(
                Runtime.NATIVE, ActionOrdinaler, Runtime.FLUTTER, Runtime.MINI, Runtime.WEB
            )
        }
    }
}
