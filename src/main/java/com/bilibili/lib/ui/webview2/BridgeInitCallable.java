package com.bilibili.lib.ui.webview2;

import java.util.concurrent.Callable;

/**
 * Callable that runs the bridge's init when called and always yields null.
 */
public final /* synthetic */ class BridgeInitCallable implements Callable {
    public final /* synthetic */ JavaScriptBridgeUniversal bridge;

    public /* synthetic */ BridgeInitCallable(JavaScriptBridgeUniversal bridge) {
        this.bridge = bridge;
    }

    @Override  // java.util.concurrent.Callable
    public final Object call() {
        this.bridge.init();
        return null;
    }
}
