/*
 * A read-only map view of string arguments that can convert to a Bundle. A mutable subtype adds
 * changing calls that return the receiver for chaining and can also store nested Bundles.
 */
package com.bilibili.lib.blrouter

import android.os.Bundle

/**
 * String arguments of a request, backed by a Bundle.
 */
interface BundleLike {
    fun containsKey(key: String): Boolean
    operator fun get(key: String): String?
    val size: Int
    fun isEmpty(): Boolean
    fun keySet(): Set<String>
    fun toBundle(): Bundle
    fun getBundle(key: String): Bundle?
}

interface MutableBundleLike : BundleLike {
    fun clear(): MutableBundleLike
    fun put(key: String, value: String): MutableBundleLike
    fun putAll(map: Map<String, String>): MutableBundleLike
    fun remove(key: String): MutableBundleLike
    fun put(key: String, value: Bundle): MutableBundleLike
}
