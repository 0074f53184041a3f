/*
 * Keeps one matching strategy per attribute name in a concurrent map and creates it on first
 * request. It also exposes the known names and a selection view built over this schema.
 */
package com.bilibili.lib.blrouter.internal.attribute

import com.bilibili.lib.blrouter.AttributeMatchingStrategy
import java.util.concurrent.ConcurrentHashMap

internal class DefaultAttributeSchema : InternalAttributeSchema {
    private val map = ConcurrentHashMap<String, InternalAttributeMatchingStrategy>()

    override fun getAsSelector(): AttributeSelectionSchema {
        return DefaultAttributeSelectionSchema(this)
    }

    override val attributes: Set<String>
        get() = map.keys

    override fun hasAttribute(attributeName: String): Boolean {
        return map.containsKey(attributeName)
    }

    override fun attribute(attributeName: String): InternalAttributeMatchingStrategy {
        return attribute(attributeName, null)
    }

    override fun attribute(
        attributeName: String,
        action: ((AttributeMatchingStrategy) -> Unit)?
    ): InternalAttributeMatchingStrategy {
        var strategy = map[attributeName]
        // Another thread may store a strategy between the lookup and the put. putIfAbsent then
        // returns that earlier value, so every caller gets the same strategy for a name.
        if (strategy == null) {
            val newStrategy = DefaultAttributeMatchingStrategy(attributeName)
            // Ensure the strategy we return is stored in the schema.
            strategy = map.putIfAbsent(attributeName, newStrategy) ?: newStrategy
        }
        // The optional action runs on every call, including for a strategy that already existed.
        action?.invoke(strategy)
        return strategy
    }
}
