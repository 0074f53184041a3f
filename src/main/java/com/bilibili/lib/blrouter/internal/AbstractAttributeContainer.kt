/*
 * Answers every attribute-container query from one string map that subclasses supply: lookups, key
 * set and emptiness all read that map, and the container acts as its own attributes view.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.AttributeContainer

abstract class AbstractAttributeContainer() : AttributeContainer {

    abstract val attributesMap: Map<String, String>

    override fun contains(key: String): Boolean = key in attributesMap

    override fun isEmpty(): Boolean {
        return attributesMap.isEmpty()
    }

    override val keySet: Set<String>
        get() = attributesMap.keys

    override fun getAttribute(key: String): String? = attributesMap[key]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Equality and hash use only map contents, so two different subclasses with equal maps
        // compare equal.
        if (other !is AbstractAttributeContainer) return false

        return this.attributesMap == other.attributesMap
    }

    override fun hashCode(): Int {
        return attributesMap.hashCode()
    }

    override val attributes: AttributeContainer
        get() = this

    override fun toString(): String {
        return "AttributeContainer(attributesMap=$attributesMap)"
    }
}
