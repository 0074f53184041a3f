package com.bilibili.lib.blkv.internal.lock

import java.io.IOException

interface ProcessLockLike {
    fun lock(shared: Boolean): ProcessLockHandle

    @Throws(IOException::class)
    fun tryLock(shared: Boolean): ProcessLockHandle?

    companion object {
        val STUB: ProcessLockLike = object : ProcessLockLike {
            override fun lock(shared: Boolean): ProcessLockHandle = ProcessLockHandle.STUB

            // This never acquires anything, so tryLock through the stub always reports success.
            override fun tryLock(shared: Boolean): ProcessLockHandle? = ProcessLockHandle.STUB
        }
    }
}
