/*
 * The code is fixed at construction and read with getCode. The int-only constructor builds the
 * message from it, so code 4001 gives "Plugin error 4001".
 */
package com.bilibili.lib.plugin.exception;

/**
 * A failure of a plugin request, with its error code (1xxx general, 2xxx update, 4xxx load).
 */
public class PluginError extends Exception {

    private final int mCode;

    public PluginError(String message, int code) {
        super(message);
        mCode = code;
    }

    public PluginError(Throwable cause, int code) {
        super(cause);
        mCode = code;
    }

    public PluginError(int code) {
        super("Plugin error " + code);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
