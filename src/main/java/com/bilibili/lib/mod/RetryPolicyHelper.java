/*
 * Decides whether a retry loop should stop after a ModException; it returns false for every input.
 */
package com.bilibili.lib.mod;

import com.bilibili.lib.mod.exception.ModException;

public final class RetryPolicyHelper {

    public static boolean shouldStopRetry(ModUtils.IRetryRunnable retryRunnable, ModException e) throws ModException {
        return false;
    }
}
