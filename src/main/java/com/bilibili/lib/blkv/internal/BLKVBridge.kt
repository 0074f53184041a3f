/*
 * Wraps the memory-mapping and file-allocation system calls behind one set of functions. On API 21
 * and up they call android.system.Os and turn an ErrnoException into an IOException, so callers
 * catch one exception type. Any other exception is rethrown unchanged. Below API 21 each call goes
 * to NativeBridge instead.
 */
package com.bilibili.lib.blkv.internal

import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import java.io.FileDescriptor

/**
 * Returns the mapped address as a Long. readOnly picks PROT_READ or read-write, and shared picks
 * MAP_SHARED or MAP_PRIVATE. Passing 0 as the address lets the kernel choose where to map.
 */
internal fun _mmap(fd: FileDescriptor, offset: Int, byteCount: Int, readOnly: Boolean, shared: Boolean): Long {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        try {
            Os.mmap(0, byteCount.toLong(),
                    if (readOnly) OsConstants.PROT_READ else OsConstants.PROT_READ or OsConstants.PROT_WRITE,
                    if (shared) OsConstants.MAP_SHARED else OsConstants.MAP_PRIVATE, fd, offset.toLong())
        } catch (e: Exception) {
            if (e is ErrnoException) {
                throw java.io.IOException(e)
            } else {
                throw e
            }
        }
    } else {
        NativeBridge.mmap(fd, offset, byteCount, readOnly, shared)
    }
}

internal fun _msync(ptr: Long, size: Int, async: Boolean) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        try {
            // A zero pointer is skipped on this path. The NativeBridge branch passes the pointer
            // through as it is.
            if (ptr != 0L) Os.msync(ptr, size.toLong(), if (async) OsConstants.MS_ASYNC else OsConstants.MS_SYNC)
        } catch (e: Exception) {
            if (e is ErrnoException) {
                throw java.io.IOException(e)
            } else {
                throw e
            }
        }
    } else {
        NativeBridge.msync(ptr, size, async)
    }
}

internal fun _munmap(address: Long, byteCount: Int) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        try {
            // Same zero-address guard as in _msync. It applies only to the Os path.
            if (address != 0L) Os.munmap(address, byteCount.toLong())
        } catch (e: Exception) {
            if (e is ErrnoException) {
                throw java.io.IOException(e)
            } else {
                throw e
            }
        }
    } else {
        NativeBridge.munmap(address, byteCount)
    }
}

/**
 * When use21API is false, NativeBridge is used even on API 21 and up.
 */
internal fun _posix_fallocate(fd: FileDescriptor, offset: Int, len: Int, use21API: Boolean) {
    if (use21API) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                Os.posix_fallocate(fd, offset.toLong(), len.toLong())
            } catch (e: Exception) {
                if (e is ErrnoException) {
                    throw java.io.IOException(e)
                } else {
                    throw e
                }
            }
        } else {
            NativeBridge.posix_fallocate(fd, offset, len)
        }
    } else {
        NativeBridge.posix_fallocate(fd, offset, len)
    }
}

// Runs blockSystem on API 21+ (wrapping ErrnoException in IOException), blockBLKV otherwise.
internal fun <T> wrapBridge(blockSystem: () -> T, blockBLKV: () -> T): T {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        try {
            blockSystem.invoke()
        } catch (e: Exception) {
            if (e is ErrnoException) {
                throw java.io.IOException(e)
            } else {
                throw e
            }
        }
    } else {
        blockBLKV.invoke()
    }
}
