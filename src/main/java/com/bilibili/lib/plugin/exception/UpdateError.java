/*
 * Adds no state; its int constructor takes PluginError's message built from the code.
 */
package com.bilibili.lib.plugin.exception;

/**
 * A plugin whose files could not be fetched or prepared.
 */
public class UpdateError extends PluginError {

    public UpdateError(int code) {
        super(code);
    }

    public UpdateError(Throwable cause, int code) {
        super(cause, code);
    }
}
