/*
 * Checked error carrying a numeric code and the count of events involved, for callers that report
 * failures by code.
 */
package com.bilibili.lib.neuron.internal.exception;

/**
 * An internal failure with its code (2002 read, 2003 write, 2004 delete, 3002/3003 service start)
 * and the number of events it touched.
 */
public class NeuronException extends Exception {
    private final int mCode;
    private final int mCount;

    /**
     * The count is 0 when no events are involved.
     */
    public NeuronException(String message, int code) {
        this(message, code, 0);
    }

    public NeuronException(String message, int code, int count) {
        super(message);
        mCode = code;
        mCount = count;
    }

    public int getCode() {
        return mCode;
    }

    public int getCount() {
        return mCount;
    }
}
