/*
 * Registers each route of a stub module into the registry's route table.
 */
package com.bilibili.lib.blrouter.internal.module

import android.util.SparseArray
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.Runtime
import com.bilibili.lib.blrouter.internal.compat.ActionOrdinaler
import com.bilibili.lib.blrouter.internal.routes.StubRoutesImpl
import com.bilibili.lib.blrouter.internal.table.Table
import com.bilibili.lib.blrouter.model.StubModuleMeta

// Maps a stub's ordinal to its Ordinaler: -1 stands for actions, the rest index Runtime values
private val ordinalerMapping: SparseArray<Ordinaler> =
    SparseArray<Ordinaler>().apply {
        this.append(-1, ActionOrdinaler)
        Runtime.values().forEachIndexed { index, runtime ->
            this.append(index, runtime)
        }
    }

internal fun StubModuleMeta.register(registry: Table) {
    val routeTable = registry.routeTable
    // A null routes list throws here.
    routes!!.forEach {
        with(it) {
            // Ordinals missing from the mapping fall back to NATIVE; for example, -1 gives
            // ActionOrdinaler and 0 gives the first Runtime value.
            val realOrdinaler = ordinalerMapping.get(oridinal, Runtime.NATIVE)
            // The provider carries the module's attributes combined with the route's own, and the
            // module name.
            val provider = StubRoutesImpl(
                routeName,
                routes,
                realOrdinaler,
                this@register.attributes + attributes,
                this@register.name
            )
            routeTable.registerRoutes(
                provider,
                1
            )
        }
    }
}
