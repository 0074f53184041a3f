/*
 * Bit flags in two groups: bits 0 to 2 mark stop, restart and force requests, and bits 4 to 6 are
 * their has- counterparts. Each check requires every bit of its mask, so abandon needs both the
 * stop and restart bits. For example, flag 3 satisfies isNeedStop, isNeedRestart and
 * isNeedAbandon, and flag 48 passes all three has- checks for stop, restart and abandon. isNormal
 * holds only for 0.
 */
package com.bilibili.lib.mod;

public final class ModFlag {
    static final int FLAG_HAS_ABANDON = 1 << 4 | 1 << 5;
    static final int FLAG_HAS_FORCED = 1 << 6;
    static final int FLAG_HAS_RESTART = 1 << 5;
    static final int FLAG_HAS_STOP = 1 << 4;

    static final int FLAG_NORMAL = 0;
    static final int FLAG_STOP = 1;
    static final int FLAG_RESTART = 1 << 1;
    static final int FLAG_ABANDON = FLAG_STOP | FLAG_RESTART;
    static final int FLAG_FORCED = 1 << 2;

    static boolean hasAbandoned(int flag) {
        return (flag & FLAG_HAS_ABANDON) == FLAG_HAS_ABANDON;
    }

    static boolean hasForced(int flag) {
        return (flag & FLAG_HAS_FORCED) == FLAG_HAS_FORCED;
    }

    static boolean hasRestarted(int flag) {
        return (flag & FLAG_HAS_RESTART) == FLAG_HAS_RESTART;
    }

    static boolean hasStopped(int flag) {
        return (flag & FLAG_HAS_STOP) == FLAG_HAS_STOP;
    }

    static boolean isNeedAbandon(int flag) {
        return (flag & FLAG_ABANDON) == FLAG_ABANDON;
    }

    static boolean isNeedForce(int flag) {
        return (flag & FLAG_FORCED) == FLAG_FORCED;
    }

    static boolean isNeedRestart(int flag) {
        return (flag & FLAG_RESTART) == FLAG_RESTART;
    }

    static boolean isNeedStop(int flag) {
        return (flag & FLAG_STOP) == FLAG_STOP;
    }

    static boolean isNormal(int flag) {
        return flag == FLAG_NORMAL;
    }
}
