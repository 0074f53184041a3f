/*
 * Collects written text in a StringBuilder that callers read through getBuilder or toString.
 */
package com.bilibili.commons.io.output;

import java.io.Writer;

/** A Writer into a StringBuilder, without locking. */
public class StringBuilderWriter extends Writer {
    private final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    public StringBuilderWriter(StringBuilder builder) {
        // A null builder is replaced by a fresh one, so builder is never null.
        this.builder = builder != null ? builder : new StringBuilder();
    }

    @Override
    public Writer append(char value) {
        builder.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value) {
        builder.append(value);
        return this;
    }

    @Override
    public void write(String value) {
        // Null strings and arrays are ignored here, while append passes null on to StringBuilder,
        // which writes "null".
        if (value != null) {
            builder.append(value);
        }
    }

    @Override
    public void write(char[] value, int offset, int length) {
        if (value != null) {
            builder.append(value, offset, length);
        }
    }

    @Override
    public void flush() {
    }

    /**
     * Nothing to flush or release, so the writer keeps working after close.
     */
    @Override
    public void close() {
    }

    public StringBuilder getBuilder() {
        return builder;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
