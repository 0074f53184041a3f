/*
 * Builds the process-level lock for a map file. With multiProcess it locks the file over offsets 0
 * to Long.MAX_VALUE, and otherwise it uses a stub; in both cases ReentrantProcessLock counts the
 * holds.
 */
package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.MapFile
import java.io.IOException

fun MapFile.createProcessLock(multiProcess: Boolean): ReadWriteLockLike {
    val processLock: ProcessLockLike = if (multiProcess) object : ProcessLockLike {
        override fun lock(shared: Boolean): ProcessLockHandle {
            return ProcessLockHandle.createByFileLock(this@createProcessLock.lock(0L, Long.MAX_VALUE, shared))
        }

        @Throws(IOException::class)
        override fun tryLock(shared: Boolean): ProcessLockHandle? {
            return this@createProcessLock.tryLock(0L, Long.MAX_VALUE, shared)?.let { ProcessLockHandle.createByFileLock(it) }
        }
    } else ProcessLockLike.STUB
    return ReentrantProcessLock(processLock)
}

@Throws(IOException::class)
inline fun <T> ProcessLockHandle.into(block: (ProcessLockHandle) -> T): T {
    return try {
        block(this)
    } finally {
        try {
            this.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
