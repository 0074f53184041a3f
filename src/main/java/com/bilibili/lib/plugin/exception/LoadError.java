/*
 * A subclass so callers can catch load failures apart from UpdateError; it adds no state.
 */
package com.bilibili.lib.plugin.exception;

/**
 * A plugin that was found but could not be loaded.
 */
public class LoadError extends PluginError {

    public LoadError(String message, int code) {
        super(message, code);
    }

    public LoadError(Throwable cause, int code) {
        super(cause, code);
    }
}
