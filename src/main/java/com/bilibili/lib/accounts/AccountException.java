/*
 * Checked exception for account calls that carries a numeric code along with the message and
 * cause.
 */
package com.bilibili.lib.accounts;

/**
 * Failure of an account call: mCode is the server or local code, payLoad extra data of the answer
 * (the captcha or verify URL).
 */
public class AccountException extends Exception {

    /**
     * Left at 0 by the cause-only constructor.
     */
    public int mCode;
    /**
     * None of the constructors set this; callers fill it in.
     */
    public String payLoad;

    public AccountException(int code) {
        mCode = code;
    }

    public AccountException(int code, String message) {
        super(message);
        mCode = code;
    }

    public AccountException(int code, Throwable cause) {
        // Copies the cause's own message, whereas the cause-only constructor gets
        // cause.toString(), which puts the class name in front.
        super(cause == null ? null : cause.getMessage(), cause);
        mCode = code;
    }

    public AccountException(Throwable cause) {
        super(cause);
    }

    public AccountException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int code() {
        return mCode;
    }
}
