/*
 * Adds attribute(key, value) to AttributeContainer; it returns a MutableAttributeContainer.
 */
package com.bilibili.lib.blrouter

interface MutableAttributeContainer : AttributeContainer {
    override val keySet: Set<String>

    fun attribute(key: String, value: String): MutableAttributeContainer
}
