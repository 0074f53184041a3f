/*
 * Extends MutableBundleLike with direct Bundle access and two methods that each return a
 * HasBundle.
 */
package com.bilibili.lib.blrouter.internal

import android.os.Bundle
import com.bilibili.lib.blrouter.MutableBundleLike

interface HasBundle : MutableBundleLike {
    val mutableBundle: Bundle

    var bundle: Bundle

    fun markImmutable(): HasBundle

    fun copyMutable(): HasBundle
}
