/*
 * A thread factory whose atomic counter keeps names unique even when threads are created at once;
 * the counter never resets.
 */
package com.bilibili.lib.blrouter.internal.incubating

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the common pool's threads BLRouter-1, BLRouter-2 ...
 */
internal object BLRouterThreadFactory : ThreadFactory {
    private val count = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread = Thread(r, "BLRouter-${count.incrementAndGet()}")
}
