/*
 * Holds the items registered at one path together with their flags. Merging another container
 * feeds its entries through add in order, so the same replacement rule applies, and a query passes
 * the plain items to the matcher.
 */
package com.bilibili.lib.blrouter.internal.attribute

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.HasAttributes
import com.bilibili.lib.blrouter.internal.table.Merger

/**
 * Everything registered at one route path. An entry added with flag bit 1 (action routes and
 * stubs) gives way to any later entry, and is not added beside entries without that bit.
 */
internal class HasAttributesContainer<T : HasAttributes>(
    val matchRule: String,
    private val matcher: AttributeMatcher<T>
) : Merger<HasAttributesContainer<T>> {

    private val entries = ArrayList<Pair<T, Int>>(1)

    fun add(item: T, flags: Int) {
        val replaceable = (flags and 1) != 0
        // For example, a stub (bit 1 set) added where any plain entry exists is dropped. A plain
        // entry removes every stub before it is added, and a new stub replaces the earlier stubs.
        if (replaceable && entries.any { (it.second and 1) == 0 }) return
        entries.removeAll { (it.second and 1) != 0 }
        entries.add(item to flags)
    }

    fun query(requested: AttributeContainer): List<T> = matcher.matches(requested, entries.map { it.first })

    override fun merge(other: HasAttributesContainer<T>) {
        for ((item, flags) in other.entries) add(item, flags)
    }

    override fun toString(): String = "HasAttributesContainer(matchRule='$matchRule', entries=${entries.map { it.first }})"
}
