/*
 * Throws NullPointerException carrying the message on null; otherwise returns the object
 * unchanged.
 */
package com.bilibili.commons;

public class Validate {
    public static <T> T notNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
