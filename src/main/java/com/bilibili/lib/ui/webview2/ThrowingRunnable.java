package com.bilibili.lib.ui.webview2;

/**
 * Runnable that passes the captured exception to JavaScriptInvocation.rethrow when run.
 */
public final /* synthetic */ class ThrowingRunnable implements Runnable {
    public final /* synthetic */ RuntimeException exception;

    public /* synthetic */ ThrowingRunnable(RuntimeException exception) {
        this.exception = exception;
    }

    @Override
    public final void run() {
        JavaScriptInvocation.rethrow(this.exception);
    }
}
