/*
 * An unchecked exception, so methods can throw it without declaring it.
 */
package com.bilibili.lib.sharewrapper.basic;

/**
 * The content type has no mapping for the chosen in-app channel.
 */
public class UnSupportTypeException extends RuntimeException {
    public UnSupportTypeException(String message) {
        super(message);
    }
}
