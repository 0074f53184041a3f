package com.bilibili.lib.image2.common;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class Util {

    /**
     * Sentinel that counts as a valid dimension even though it is negative.
     */
    static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    private Util() {
        // nothing
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg) {
        return checkNotNull(arg, "Argument must not be null");
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg, @NonNull String message) {
        // Throws NullPointerException carrying the message when arg is null, otherwise returns
        // arg.
        return Objects.requireNonNull(arg, message);
    }

    /**
     * Returns {@code true} if the given width and height are both {@code > 0} or {@code
     * == SIZE_ORIGINAL}, rather than a signal to load a default size.
     */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    /**
     * Returns {@code true} if the given dimension is valid for creating a valid load request.
     */
    private static boolean isValidDimension(int dimen) {
        // Zero and other negatives are rejected, e.g. (0, 100) is invalid while (SIZE_ORIGINAL,
        // 100) is valid.
        return dimen > 0 || dimen == SIZE_ORIGINAL;
    }

    /**
     * Returns {@code true} if called on the main thread, {@code false} otherwise.
     */
    public static boolean isOnMainThread() {
        // Compares loopers by identity. A thread without a looper gets null here and counts as a
        // background thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Returns {@code true} if called on a background thread, rather than the main thread.
     */
    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

}
