/*
 * Concrete wrapper that can be frozen and copied lazily: writes fail after markImmutable, and
 * copyMutable returns a child that shares the bundle until it first writes.
 */
package com.bilibili.lib.blrouter.internal

import android.os.Bundle

open class BundleWrapper(
    b: Bundle = Bundle.EMPTY,
    private var mutable: Boolean = true
) : AbstractBundleWrapper(b) {

    override fun markImmutable(): HasBundle {
        this.mutable = false
        return this
    }

    override fun copyMutable(): HasBundle {
        val parentBundle = this.bundle
        // 子类以支持延迟拷贝：首次修改时才复制 parentBundle
        return object : BundleWrapper(parentBundle, true) {
            override val mutableBundle: Bundle
                get() {
                    // Until the child's first write it reads the parent's bundle object, so writes
                    // made to that object show through.
                    if (bundle === parentBundle) {
                        bundle = Bundle(parentBundle)
                    }
                    return bundle
                }
        }
    }

    override val mutableBundle: Bundle
        get() {
            // Throws IllegalStateException once frozen.
            check(mutable) { "Immutable!!" }
            // The shared Bundle.EMPTY default is replaced by a fresh Bundle before any write, so
            // it is never modified.
            if (bundle === Bundle.EMPTY) {
                bundle = Bundle()
            }
            return bundle
        }

    override fun toString(): String {
        return "BundleWrapper(bundle=$bundle, mutable=$mutable)"
    }
}
