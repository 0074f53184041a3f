/*
 * Merges tables in the same halving way, but as a fork/join task. The right half is forked and the
 * left half is computed in place. Once both halves are joined, the route merge runs as its own
 * forked task while the service merge runs on this thread.
 */
package com.bilibili.lib.blrouter.internal.table

import java.util.concurrent.RecursiveTask

internal class ForkJoinMergeTable(val list: List<Table>) : RecursiveTask<Table>() {
    override fun compute(): Table {
        return when (list.size) {
            1 -> list[0]
            else -> {
                val mid = list.size / 2
                val taskA = ForkJoinMergeTable(list.subList(0, mid))
                val taskB = ForkJoinMergeTable(list.subList(mid, list.size))
                taskB.fork()
                val left = taskA.compute()
                val right = taskB.join()
                // The route merge is forked so that it can overlap with the service merge below.
                // The join afterwards makes sure both are done before the left table is returned.
                val mergeRoute = MergeRoute(left.routeTable, right.routeTable)
                mergeRoute.fork()
                left.serviceTable.merge(right.serviceTable)
                mergeRoute.join()
                left
            }
        }
    }

}
