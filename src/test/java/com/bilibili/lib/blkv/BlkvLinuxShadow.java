/*
 * Sends the mmap, msync, munmap and posix_fallocate calls that libcore.io.Linux receives under
 * Robolectric to NativeBridge.INSTANCE. The address mmap returns is the one that msync and munmap
 * later receive. Each method narrows its long offsets and sizes to int, so they are expected to
 * fit in an int.
 */
package com.bilibili.lib.blkv;

import android.system.OsConstants;

import com.bilibili.lib.blkv.internal.NativeBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

import java.io.FileDescriptor;
import java.io.IOException;

/** Robolectric leaves libcore's mmap, msync, munmap and posix_fallocate empty; blkv's Java NativeBridge does them. */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class BlkvLinuxShadow extends ShadowLinux {

    @Implementation
    protected long mmap(long address, long byteCount, int prot, int flags, FileDescriptor fd, long offset) throws IOException {
        // Turns the POSIX bits into NativeBridge's two flags. The fourth argument is true only
        // when PROT_WRITE is absent, so PROT_READ alone maps read-only and PROT_READ|PROT_WRITE
        // does not. The fifth argument is true when MAP_SHARED is set.
        return NativeBridge.INSTANCE.mmap(fd, (int) offset, (int) byteCount, (prot & OsConstants.PROT_WRITE) == 0, (flags & OsConstants.MAP_SHARED) != 0);
    }

    @Implementation
    protected void msync(long address, long byteCount, int flags) {
        NativeBridge.INSTANCE.msync(address, (int) byteCount, false);
    }

    @Implementation
    protected void munmap(long address, long byteCount) {
        NativeBridge.INSTANCE.munmap(address, (int) byteCount);
    }

    @Implementation
    protected void posix_fallocate(FileDescriptor fd, long offset, long length) throws IOException {
        NativeBridge.INSTANCE.posix_fallocate(fd, (int) offset, (int) length);
    }
}
