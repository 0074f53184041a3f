/*
 * Callable that runs the bridge's init() when called, for example as a Bolts task body, and always
 * yields null.
 */
package com.bilibili.lib.ui.webview2;

import java.util.concurrent.Callable;

public final class BridgeInitCallable implements Callable {
    public final JavaScriptBridgeUniversal bridge;

    public BridgeInitCallable(JavaScriptBridgeUniversal bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object call() {
        this.bridge.init();
        return null;
    }
}
