/*
 * An exception that carries a numeric passport code, and isTokenInvalid sorts that code into token
 * refusals.
 */
package com.bilibili.lib.accounts;

/**
 * Failure of a passport API call: code is the server code (-1, -2 for a missing answer), payLoad
 * the URL that came with it.
 */
public class BiliPassportException extends Exception {

    /**
     * Stays 0 when the message-only or cause-only constructor is used, and 0 matches none of the
     * token codes.
     */
    public int code;
    public String payLoad;

    public BiliPassportException(int code) {
        this.code = code;
    }

    public BiliPassportException(int code, String message) {
        super(message);
        this.code = code;
    }

    public BiliPassportException(String message) {
        super(message);
    }

    public BiliPassportException(Throwable cause) {
        super(cause);
    }

    /**
     * The codes with which the server refuses the token (not logged in, expired, revoked).
     */
    public boolean isTokenInvalid() {
        // For example, code -658 gives true, while 0 or -400 gives false.
        return code == -101 || code == -658 || code == -2;
    }
}
