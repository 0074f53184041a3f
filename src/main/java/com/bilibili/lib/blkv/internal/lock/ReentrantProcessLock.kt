/*
 * Counts inclusive and exclusive holds from all threads on top of a single process lock handle:
 * the first hold acquires that handle and the last release closes it. A ReentrantLock guards the
 * counts and the handle, and exclusive requests wait on its condition until no handle remains.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.IOException
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ReentrantProcessLock(private val lockLike: ProcessLockLike) : ReadWriteLockLike {
    private val lock: ReentrantLock = ReentrantLock()
    private val noneHandle: Condition = lock.newCondition()
    private var handle: ProcessLockHandle? = null
    private var readCount = 0
    private var writeCount = 0

    private fun releaseAndSignal() {
        handle!!.close()
        handle = null
        noneHandle.signal()
    }

    override fun holdsLock(inclusive: Boolean): Boolean {
        return if (inclusive) readCount + writeCount > 0 else writeCount > 0
    }

    override fun lock(inclusive: Boolean) {
        lock.withLock {
            if (inclusive) {
                // An inclusive request reuses whatever handle exists, including an exclusive one,
                // so it never waits on another hold here.
                if (handle == null) {
                    handle = lockLike.lock(inclusive)
                }
                ++readCount
            } else {
                // An exclusive lock waits until no process lock handle is held.
                while (handle != null) {
                    // Waiting releases the guard, which lets unlock close the handle and signal.
                    noneHandle.awaitUninterruptibly()
                }
                handle = lockLike.lock(inclusive)
                ++writeCount
            }
        }
    }

    @Throws(IOException::class)
    override fun tryLock(inclusive: Boolean): Boolean {
        if (lock.tryLock()) {
            try {
                // Succeeds only when no handle exists, so even an inclusive try fails while
                // another inclusive hold is active.
                if (handle == null) {
                    handle = lockLike.tryLock(inclusive) ?: return false
                } else {
                    return false
                }
                if (inclusive) {
                    ++readCount
                } else {
                    ++writeCount
                }
                return true
            } finally {
                lock.unlock()
            }
        }
        return false
    }

    override fun unlock(inclusive: Boolean) {
        lock.withLock {
            if (inclusive) {
                if (readCount > 0) {
                    // The handle lives until the last hold of either kind is released. After an
                    // exclusive-to-inclusive move, readCount is 1 and writeCount is 0, and the
                    // exclusive process lock stays held until this unlock closes it.
                    if (readCount == 1 && writeCount == 0) {
                        releaseAndSignal()
                    }
                    --readCount
                }
            } else {
                if (writeCount > 0) {
                    if (readCount == 0 && writeCount == 1) {
                        releaseAndSignal()
                    }
                    --writeCount
                }
            }
        }
    }
}
