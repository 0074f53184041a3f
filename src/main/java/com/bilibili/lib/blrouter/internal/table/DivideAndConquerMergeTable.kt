/*
 * Merges a list of tables into one by splitting the list in half again and again. The right half
 * runs on the executor while the calling thread handles the left half. The right result's route
 * and service tables are then merged into the left one. The first table in the list is changed in
 * place and returned.
 */
package com.bilibili.lib.blrouter.internal.table

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

internal class DivideAndConquerMergeTable(private val executor: ExecutorService, private val list: List<Table>) : Callable<Table> {
    override fun call(): Table {
        return when (list.size) {
            1 -> list[0]
            else -> {
                // For five tables, mid is 2. The left half takes indexes 0 and 1, and the right
                // half takes 2 to 4.
                val mid = list.size / 2
                val taskA = DivideAndConquerMergeTable(executor, list.subList(0, mid))
                val taskB = DivideAndConquerMergeTable(executor, list.subList(mid, list.size))
                val futureB = executor.submit(taskB)
                val left = taskA.call()
                val right = futureB.get()
                left.routeTable.merge(right.routeTable)
                left.serviceTable.merge(right.serviceTable)
                left
            }
        }
    }
}
