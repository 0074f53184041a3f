/*
 * Static fallback implementations for several NeuronRuntimeHelper.Delegate methods. Each takes the
 * delegate, ignores it and returns a fixed value: empty strings for the ids and versions, null for
 * parsing, policy and the timed-report settings, true for gzip and sample, and nothing at all for
 * logging and tracing.
 */
package com.bilibili.lib.neuron.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;
import java.util.Map;

/**
 * Default implementations for {@link NeuronRuntimeHelper.Delegate}.
 */
public final class NeuronDelegateKt {
    public static String getAbtest(NeuronRuntimeHelper.Delegate delegate) {
        return "";
    }

    public static String getConfigVersion(NeuronRuntimeHelper.Delegate delegate) {
        return "";
    }

    @NonNull
    public static String getFfVersion(NeuronRuntimeHelper.Delegate delegate) {
        return "";
    }

    @NonNull
    public static String getFingerprint(NeuronRuntimeHelper.Delegate delegate) {
        return "";
    }

    public static String getOid(NeuronRuntimeHelper.Delegate delegate) {
        return "";
    }

    /**
     * Defaults to true, so reports are gzip-compressed unless a delegate returns otherwise.
     */
    public static boolean gzip(NeuronRuntimeHelper.Delegate delegate) {
        return true;
    }

    public static void logEventRelease(NeuronRuntimeHelper.Delegate delegate, NeuronEvent event) {
    }

    @Nullable
    public static List parseArray(NeuronRuntimeHelper.Delegate delegate, String json, Class clz) {
        return null;
    }

    @Nullable
    public static Object parseObject(NeuronRuntimeHelper.Delegate delegate, String json, Class clz) {
        return null;
    }

    @Nullable
    public static String policy(NeuronRuntimeHelper.Delegate delegate) {
        return null;
    }

    /**
     * Returns true for any path, so every path counts as in sample.
     */
    public static boolean sample(NeuronRuntimeHelper.Delegate delegate, String path) {
        return true;
    }

    /**
     * Null for both the timed host and the timed interval, so no timed-report host or interval is
     * supplied.
     */
    @Nullable
    public static String timedHost(NeuronRuntimeHelper.Delegate delegate) {
        return null;
    }

    @Nullable
    public static String timedInterval(NeuronRuntimeHelper.Delegate delegate) {
        return null;
    }

    /**
     * Returns an empty string, the same value NeuronRuntimeHelper.toJSONString returns when the
     * delegate's serializer throws.
     */
    public static String toJSONString(NeuronRuntimeHelper.Delegate delegate, Object obj) {
        return "";
    }

    /**
     * The tracing defaults do nothing, so trace data passed to them is dropped.
     */
    public static void trace(NeuronRuntimeHelper.Delegate delegate, String status, int type, Map extras) {
    }

    public static void traceConsume(NeuronRuntimeHelper.Delegate delegate, Map extras) {
    }

    public static void traceException(NeuronRuntimeHelper.Delegate delegate, Throwable throwable, Map extras) {
    }

}
