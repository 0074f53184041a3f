/*
 * Runnable that holds a runtime exception and, when run, hands it to JavaScriptInvocation.rethrow
 * on whichever thread runs it.
 */
package com.bilibili.lib.ui.webview2;

public final class ThrowingRunnable implements Runnable {
    public final RuntimeException exception;

    public ThrowingRunnable(RuntimeException exception) {
        this.exception = exception;
    }

    @Override
    public final void run() {
        JavaScriptInvocation.rethrow(this.exception);
    }
}
