/*
 * Implements bundle-like reads and writes over an Android Bundle. Reads use the current bundle
 * property directly, while every write goes through mutableBundle, which subclasses supply and
 * which may check mutability or copy before writing. Write methods return this so calls can be
 * chained.
 */
package com.bilibili.lib.blrouter.internal

import android.os.Bundle

import com.bilibili.lib.blrouter.MutableBundleLike

abstract class AbstractBundleWrapper(override var bundle: Bundle) : HasBundle {

    override fun containsKey(key: String): Boolean {
        return bundle.containsKey(key)
    }

    override fun get(key: String): String? {
        // Bundle.getString yields null for a missing key and also for a key holding a non-String
        // value.
        return bundle.getString(key)
    }

    override val size: Int
        get() = bundle.size()

    override fun isEmpty(): Boolean {
        return bundle.isEmpty
    }

    override fun keySet(): Set<String> {
        return bundle.keySet()
    }

    override fun clear(): MutableBundleLike {
        mutableBundle.clear()
        return this
    }

    override fun put(key: String, value: String): MutableBundleLike {
        mutableBundle.putString(key, value)
        return this
    }

    override fun putAll(map: Map<String, String>): MutableBundleLike {
        // An empty map never touches mutableBundle, so it cannot trigger a mutability check or a
        // lazy copy.
        if (map.isNotEmpty()) {
            val bundle = mutableBundle
            map.forEach { bundle.putString(it.key, it.value) }
        }
        return this
    }

    override fun remove(key: String): MutableBundleLike {
        mutableBundle.remove(key)
        return this
    }

    override fun toBundle(): Bundle {
        // Returns a shallow copy, so changes to the result do not reach the wrapped bundle.
        return Bundle(bundle)
    }

    override fun getBundle(key: String): Bundle? {
        return bundle.getBundle(key)
    }

    override fun put(key: String, value: Bundle): MutableBundleLike {
        mutableBundle.putBundle(key, value)
        return this
    }
}
