/*
 * Answers which CPU ABIs the device lists and whether a given ABI is among them, plus an ELF-based
 * check of the real architecture. getCpuAbis uses Build.SUPPORTED_ABIS from Lollipop onward and
 * otherwise the two legacy Build fields. The support helpers compare against that list ignoring
 * case. The nested ArchUtils reads the machine field from the system libc once, keeps the result
 * in a static, and isX86 and isX86_64 delegate to it.
 */
package com.bilibili.lib.plugin.util;

import android.os.Build;
import android.os.Environment;

import com.bilibili.commons.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class AbiUtils {

    public static final String ABI_ARM64v8a = "arm64-v8a";
    public static final String ABI_ARMv7a = "armeabi-v7a";
    public static final String ABI_ARM = "armeabi";
    public static final String ABI_MIPS = "mips";
    public static final String ABI_X86_64 = "x86_64";
    public static final String ABI_X86 = "x86";

    public static String[] getCpuAbis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        } else {
            // Before Lollipop only a primary and a secondary ABI exist, so this array always has
            // exactly two entries.
            return new String[] {Build.CPU_ABI, Build.CPU_ABI2};
        }
    }

    /**
     * A blank value returns false before any comparison. Only arm64-v8a and x86_64 count, ignoring
     * case, so "ARM64-V8A" is true and "armeabi-v7a" is false.
     */
    public static boolean is64BitAbi(String abi) {
        return !StringUtils.isBlank(abi) && (StringUtils.equalsIgnoreCase(abi, ABI_ARM64v8a)
            || StringUtils.equalsIgnoreCase(abi, ABI_X86_64));
    }

    public static boolean isX86() {
        // Inside this class the name resolves to the nested ArchUtils below, not the top-level
        // ArchUtils in the same package.
        return ArchUtils.isX86();
    }

    public static boolean isX86_64() {
        return ArchUtils.isX86_64();
    }

    /**
     * This reflects the ABIs the device lists, not the bitness of the running process.
     */
    public static boolean support64Bit() {
        String[] abis = getCpuAbis();
        for (String abi : abis) {
            if (is64BitAbi(abi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact match ignoring case, so supportABI("X86") is true on a device listing "x86".
     */
    public static boolean supportABI(String abi) {
        String[] abis = getCpuAbis();
        for (String iterAbi : abis) {
            if (StringUtils.equalsIgnoreCase(iterAbi, abi)) {
                return true;
            }
        }

        return false;
    }

    public static boolean supportARM() {
        return supportABI(AbiUtils.ABI_ARM);
    }

    public static boolean supportARM64V8a() {
        return supportABI(AbiUtils.ABI_ARM64v8a);
    }

    public static boolean supportARMv7a() {
        return supportABI(AbiUtils.ABI_ARMv7a);
    }

    public static boolean supportMIPS() {
        return supportABI(AbiUtils.ABI_MIPS);
    }

    public static boolean supportX86() {
        return supportABI(AbiUtils.ABI_X86);
    }

    public static boolean supportX86_64() {
        return supportABI(AbiUtils.ABI_X86_64);
    }

    /**
     * Detects the architecture from the system C library's ELF header rather than from Build
     * fields.
     */
    public static class ArchUtils {
        public enum ARCH {
            Unknown,
            ARM,
            X86,
            MIPS,
            ARM64,
            X86_64
        }

        /**
         * These are ELF e_machine values; 03 is an octal literal whose value is 3.
         */
        private static final int EM_386 = 03;
        private static final int EM_MIPS = 8;
        private static final int EM_ARM = 40;
        private static final int EM_X86_64 = 62;
        private static final int EM_AARCH64 = 183;
        /**
         * Unknown doubles as "not resolved yet", so an unreadable or unrecognised libc is re-read
         * on every call.
         */
        private static ARCH sArch = ARCH.Unknown;

        /**
         * Synchronized so concurrent first callers do not race on reading the file and writing
         * sArch.
         */
        public static synchronized ARCH getMyCpuArch() {
            if (sArch != ARCH.Unknown) {
                return sArch;
            }
            // machine stays 0 if libc cannot be read or the read fails; 0 matches no case below,
            // so the result is Unknown.
            int machine = 0;

            RandomAccessFile f = null;
            File libc = null;
            // The 64-bit libc is preferred only when the device lists a 64-bit ABI and that file
            // is readable; otherwise the code falls back to lib/libc.so.
            if (support64Bit()) {
                File fLibc64 = new File(Environment.getRootDirectory(), "lib64/libc.so");
                if (fLibc64.canRead()) {
                    libc = fLibc64;
                }
            }
            if (libc == null) {
                libc = new File(Environment.getRootDirectory(), "lib/libc.so");
            }

            if (libc.canRead()) {
                try {
                    f = new RandomAccessFile(libc, "r");
                    // e_machine field of the ELF header
                    f.seek(18);

                    byte[] elfHeader = new byte[2];
                    f.readFully(elfHeader);

                    // The two bytes are combined low byte first, and the masks undo Java's signed
                    // bytes. For example bytes {0xB7, 0x00} (0xB7 is -73 as a byte) give 0x00B7 =
                    // 183, which maps to ARM64.
                    machine = (0x000000ff & elfHeader[1]) << 8 | (0x000000ff & elfHeader[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (f != null) {
                        try {
                            f.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Any machine value not listed here leaves sArch at Unknown.
            switch (machine) {
                case EM_386 : {
                    sArch = ARCH.X86;
                    break;
                }
                case EM_MIPS : {
                    sArch = ARCH.MIPS;
                    break;
                }
                case EM_ARM : {
                    sArch = ARCH.ARM;
                    break;
                }
                case EM_X86_64: {
                    sArch = ARCH.X86_64;
                    break;
                }
                case EM_AARCH64 : {
                    sArch = ARCH.ARM64;
                    break;
                }
            }

            return sArch;
        }

        public static boolean isX86() {
            ARCH arch = getMyCpuArch();
            return ARCH.X86 == arch;
        }

        public static boolean isX86_64() {
            ARCH arch = getMyCpuArch();
            return ARCH.X86_64 == arch;
        }
    }
}
