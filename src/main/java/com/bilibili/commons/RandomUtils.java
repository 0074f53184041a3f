/*
 * Thin wrappers over one shared Random.
 */
package com.bilibili.commons;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    public static int nextInt() {
        // The result lies in 0 to Integer.MAX_VALUE - 1 and is never negative.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static int nextInt(int bound) {
        // bound must be positive, or Random throws IllegalArgumentException.
        return RANDOM.nextInt(bound);
    }

    public static byte[] nextBytes(int count) {
        byte[] result = new byte[count];
        RANDOM.nextBytes(result);
        return result;
    }
}
