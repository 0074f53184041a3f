/*
 * Wraps a process lock hold as a Closeable: the stub releases nothing on close, while a
 * FileLock-backed handle releases that file lock.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.Closeable
import java.nio.channels.FileLock

interface ProcessLockHandle : Closeable {
    companion object {
        val STUB: ProcessLockHandle = object : ProcessLockHandle {
            override fun close() {}
        }

        fun createByFileLock(fileLock: FileLock): ProcessLockHandle = object : ProcessLockHandle {
            override fun close() {
                fileLock.release()
            }
        }
    }

    override fun close()
}
