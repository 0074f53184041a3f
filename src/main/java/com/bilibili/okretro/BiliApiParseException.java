/*
 * Unchecked, so it needs no throws clause; BiliCall wraps any RuntimeException from a parser or
 * converter in it.
 */
package com.bilibili.okretro;

/**
 * Thrown when a response body can't be turned into the declared type.
 */
public class BiliApiParseException extends RuntimeException {

    public BiliApiParseException(Throwable cause) {
        super(cause);
    }

    public BiliApiParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
