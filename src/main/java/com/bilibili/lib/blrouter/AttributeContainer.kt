/*
 * A read-only view of string attributes, looked up by string key.
 */
package com.bilibili.lib.blrouter

interface AttributeContainer : HasAttributes {
    fun isEmpty(): Boolean
    operator fun contains(key: String): Boolean
    fun getAttribute(key: String): String?
    val keySet: Set<String>
}
