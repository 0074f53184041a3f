/*
 * An interface for taking either side of a read/write lock. Its companion provides a no-op
 * instance whose tryLock always succeeds.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.IOException

/**
 * A read/write lock addressed by side: inclusive is the shared (read) side, exclusive the write side.
 */
interface ReadWriteLockLike {
    fun holdsLock(inclusive: Boolean): Boolean

    fun lock(inclusive: Boolean)

    @Throws(IOException::class)
    fun tryLock(inclusive: Boolean): Boolean

    fun unlock(inclusive: Boolean)

    companion object {
        // Locks nothing and always succeeds, for storage used by one process only.
        val NOLOCK: ReadWriteLockLike = object : ReadWriteLockLike {
            // This is false even right after lock, so callers can't use it to decide whether to
            // unlock.
            override fun holdsLock(inclusive: Boolean): Boolean = false

            override fun lock(inclusive: Boolean) {}

            override fun tryLock(inclusive: Boolean): Boolean = true

            override fun unlock(inclusive: Boolean) {}
        }
    }
}
