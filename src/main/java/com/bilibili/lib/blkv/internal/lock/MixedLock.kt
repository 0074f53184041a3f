/*
 * Pairs a thread-level read/write lock with a replaceable process-level one, and hands out
 * sessions that track how far each level has been taken. Each session owns one handle per level,
 * and those handles move their lock between no hold, inclusive and exclusive. Closing the session
 * releases the process level before the thread level. A ReentrantReadWriteLock is adapted so that
 * inclusive maps to its read lock and exclusive to its write lock.
 */
package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.internal.LOGGER
import java.io.Closeable
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

class MixedLock(internal val threadLock: ReadWriteLockLike) {
    interface MixedLockHandle : Closeable {
        fun current(): MixedLockState

        fun moveAtLeast(state: MixedLockState)

        fun moveTo(state: MixedLockState)

        fun pop()

        fun holdsExclusiveLockByOtherSession(): Boolean
    }

    interface MixedLockSession : Closeable {
        val thread: MixedLockHandle

        val process: MixedLockHandle

        @Throws(IOException::class)
        override fun close()
    }

    var processLock: ReadWriteLockLike = ReadWriteLockLike.NOLOCK

    fun beginSession(): MixedLockSession {
        return object : MixedLockSession {
            /**
             * Makes a second close a no-op, so neither level is released twice.
             */
            private var closed: Boolean = false

            override val thread: MixedLockHandle = ReadWriteMixedLockHandle(threadLock)

            // The process lock is read lazily so it may be replaced before the session first needs it.
            override val process: MixedLockHandle by lazy(LazyThreadSafetyMode.NONE) {
                ReadWriteMixedLockHandle(processLock)
            }

            @Throws(IOException::class)
            override fun close() {
                if (closed) return
                closed = true
                // The finally still releases the thread level when closing the process level
                // throws IOException.
                try {
                    process.close()
                } finally {
                    thread.close()
                }
            }
        }
    }
}

fun ReentrantReadWriteLock.asLockLike(): ReadWriteLockLike = object : ReadWriteLockLike {
    override fun holdsLock(inclusive: Boolean): Boolean {
        // Inclusive asks whether the current thread holds either lock, while exclusive asks only
        // about the write lock.
        return if (inclusive) writeHoldCount + readHoldCount > 0 else isWriteLockedByCurrentThread
    }

    override fun lock(inclusive: Boolean) {
        if (inclusive) {
            readLock().lock()
        } else {
            writeLock().lock()
        }
    }

    override fun tryLock(inclusive: Boolean): Boolean {
        return if (inclusive) readLock().tryLock() else writeLock().tryLock()
    }

    override fun unlock(inclusive: Boolean) {
        if (inclusive) {
            readLock().unlock()
        } else {
            writeLock().unlock()
        }
    }
}

fun MixedLock.MixedLockSession.closeWithWarn() {
    try {
        close()
    } catch (e: IOException) {
        LOGGER.w(e, "Close lock session failed.")
    }
}

/**
 * Runs the block with this session and always closes it afterwards, logging close failures so they
 * do not replace the block's result or exception.
 */
inline fun <R> MixedLock.MixedLockSession.intoWithWarn(block: (MixedLock.MixedLockSession) -> R): R {
    try {
        return block(this)
    } finally {
        closeWithWarn()
    }
}
