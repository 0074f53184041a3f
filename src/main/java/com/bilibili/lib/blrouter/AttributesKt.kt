/*
 * Builds an AttributeContainer from pairs or from a map, and returns the shared EMPTY container
 * when the input is empty.
 */
@file:JvmName("AttributesKt")

package com.bilibili.lib.blrouter

import com.bilibili.lib.blrouter.internal.DefaultAttributeContainer

fun attributesOf(attributes: Collection<Pair<String, String>>): AttributeContainer = if (attributes.isEmpty()) {
    DefaultAttributeContainer.EMPTY
} else {
    // toMap keeps the last value for a repeated key, so (a,1),(a,2) gives a=2.
    DefaultAttributeContainer(attributes.toMap())
}

fun attributesOf(vararg attributes: Pair<String, String>): AttributeContainer = attributesOf(attributes.asList())

fun attributesOf(map: Map<String, String>): AttributeContainer = if (map.isEmpty()) {
    DefaultAttributeContainer.EMPTY
} else {
    DefaultAttributeContainer(map.toMap())
}
