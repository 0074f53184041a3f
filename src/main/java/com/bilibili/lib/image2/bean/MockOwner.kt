package com.bilibili.lib.image2.bean

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * A single shared LifecycleOwner whose MockLifecycle is created lazily on the first getLifecycle
 * call and reused after that.
 */
object MockOwner : LifecycleOwner {
    private val mockLifecycle by lazy { MockLifecycle() }

    override fun getLifecycle(): Lifecycle = mockLifecycle
}
