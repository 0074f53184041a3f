/*
 * Singleton whose pending set is shared, unsynchronised state touched by both scheduling and the
 * posted release.
 */
package com.bilibili.lib.image2.bean.utils

import android.os.Handler
import android.os.Looper

/**
 * Releases resources on the main thread once the current message has run; a cancel in between
 * keeps them. Main thread only.
 */
object DeferredReleaser {

    interface Releasable {
        fun release()
    }

    private val pending = LinkedHashSet<Releasable>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Copies and clears the set before releasing, so a release that schedules again starts a new
     * batch; LinkedHashSet keeps the scheduling order.
     */
    private val releaseRunnable = Runnable {
        val list = pending.toList()
        pending.clear()
        list.forEach { it.release() }
    }

    fun scheduleDeferredRelease(releasable: Releasable) {
        // Already pending: no second entry and no second post.
        if (!pending.add(releasable)) {
            return
        }
        // One post serves every release scheduled before it runs.
        if (pending.size == 1) {
            handler.post(releaseRunnable)
        }
    }

    fun cancelDeferredRelease(releasable: Releasable) {
        pending.remove(releasable)
    }
}
