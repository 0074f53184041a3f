/*
 * An exception whose message is built from its integer code, e.g. code 2001 gives "InfoEyes error
 * 2001"; getCode returns that same code.
 */
package com.bilibili.lib.infoeyes;

/**
 * A stored event that can't be used, with the reason's code (2001 no name, 2002 unreadable row,
 * 2006/2007 expired or undecodable ...).
 */
public class InfoEyesException extends Exception {
    private final int mCode;

    public InfoEyesException(int code) {
        super("InfoEyes error " + code);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
