/*
 * Carries the numeric code of an API answer alongside its message and an optional cause. code()
 * returns the same value as the public mCode field.
 */
package com.bilibili.api;

/**
 * An API answer with a code other than 0; payLoad carries extra data of the answer (a URL).
 */
public class BiliApiException extends Exception {

    public int mCode;
    /**
     * Neither constructor sets this, so it stays null until a caller assigns it.
     */
    public String payLoad;

    public BiliApiException(int code, String message) {
        super(message);
        mCode = code;
    }

    public BiliApiException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int code() {
        return mCode;
    }
}
