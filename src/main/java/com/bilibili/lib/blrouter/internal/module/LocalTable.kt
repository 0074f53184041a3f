/*
 * Gives each thread its own Table, created on that thread's first get from a ServiceTable over the
 * module central and a RouteTable over the shared matcher. Each new table is also added to the
 * shared tables set, so every thread's table can be reached from there.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.attribute.DefaultAttributeMatcher
import com.bilibili.lib.blrouter.internal.table.RouteTable
import com.bilibili.lib.blrouter.internal.table.ServiceTable
import com.bilibili.lib.blrouter.internal.table.Table

internal class LocalTable(private val central: InternalModuleCentral,
                          private val tables: MutableSet<Table>,
                          private val matcher: DefaultAttributeMatcher<IRoutes>) : ThreadLocal<Table>() {

    override fun initialValue(): Table {
        return Table(ServiceTable(central), RouteTable(matcher)).also { tables.add(it) }
    }

}
