package com.bilibili.lib.ui.webview2;

import bolts.Continuation;
import bolts.Task;

/**
 * Continuation passing the finished task to the bridge's onTaskResult; its own result is always
 * null.
 */
public final /* synthetic */ class BridgeResultContinuation implements Continuation {
    public final /* synthetic */ JavaScriptBridgeUniversal bridge;

    public /* synthetic */ BridgeResultContinuation(JavaScriptBridgeUniversal bridge) {
        this.bridge = bridge;
    }

    @Override  // bolts.Continuation
    public final Object then(Task task) {
        this.bridge.onTaskResult(task);
        return null;
    }
}
