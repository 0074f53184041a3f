/*
 * Wraps one route-table merge as a fork/join task with no result. Calling exec merges table2 into
 * table1 and reports the task as complete.
 */
package com.bilibili.lib.blrouter.internal.table

import java.util.concurrent.ForkJoinTask

internal class MergeRoute(private val table1: RouteTable, private val table2: RouteTable) : ForkJoinTask<Unit>() {

    override fun getRawResult() {
        return
    }

    override fun exec(): Boolean {
        table1.merge(table2)
        return true
    }

    override fun setRawResult(value: Unit) {
        return
    }

}
