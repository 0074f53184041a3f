/*
 * Gives each thread one reusable StringBuilder that starts with capacity 256, so building strings
 * avoids a new allocation each time.
 */
package com.bilibili.base;

public class StringBuilderUtil {
    private static final ThreadLocal<StringBuilder> sBuilder = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder(256);
        }
    };

    /** The builder of this thread, emptied. */
    public static StringBuilder getThreadLocalStringBuilder() {
        StringBuilder builder = sBuilder.get();
        // Each get clears the builder, so a caller must finish with it before the next get on the
        // same thread or its text is lost.
        builder.setLength(0);
        return builder;
    }
}
