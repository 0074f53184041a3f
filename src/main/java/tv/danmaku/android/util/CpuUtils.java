/*
 * Maps Android ABI names to a coarse architecture enum and checks device resources. getArch
 * reports the device's preferred ABI, and getCpuArch the first ABI of the list that matches this
 * process's bitness. isX86 builds on getCpuArch.
 */
package tv.danmaku.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class CpuUtils {
    public enum ARCH {
        Unknown, ARM, ARM64, X86, X86_64, MIPS
    }

    private static ARCH archOf(String abi) {
        if (abi == null) {
            return ARCH.Unknown;
        }
        // arm64 is tested before arm because "arm64-v8a" also starts with "arm"; "armeabi-v7a"
        // becomes ARM.
        if (abi.startsWith("arm64")) {
            return ARCH.ARM64;
        }
        if (abi.startsWith("arm")) {
            return ARCH.ARM;
        }
        // x86 names are matched exactly, so "x86_64" is never taken for X86.
        if (abi.equals("x86_64")) {
            return ARCH.X86_64;
        }
        if (abi.equals("x86")) {
            return ARCH.X86;
        }
        if (abi.startsWith("mips")) {
            return ARCH.MIPS;
        }
        return ARCH.Unknown;
    }

    /** The architecture of the device: its preferred ABI. */
    public static ARCH getArch() {
        String[] abis = Build.SUPPORTED_ABIS;
        // The first entry is the most preferred ABI; a missing or empty list gives Unknown.
        return archOf(abis != null && abis.length > 0 ? abis[0] : null);
    }

    /** The architecture this process runs as (a 32-bit app on a 64-bit device runs as 32-bit). */
    public static ARCH getCpuArch(Context context) {
        String[] abis = Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        // Falls back to the device's ABI when the list for this bitness is empty.
        return abis != null && abis.length > 0 ? archOf(abis[0]) : getArch();
    }

    /** Whether the app runs on an x86 device, where some native work is put off. */
    public static boolean isX86(Context context) {
        ARCH arch = getCpuArch(context);
        return arch == ARCH.X86 || arch == ARCH.X86_64;
    }

    /** At least 8 cores and 4 GB of memory. */
    public static boolean isHighPerformanceDevice(Context context) {
        if (Runtime.getRuntime().availableProcessors() < 8) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The limit is 4 GiB, or 4,294,967,296 bytes of total memory as the system reports it.
        return info.totalMem >= 4L * 1024 * 1024 * 1024;
    }
}
