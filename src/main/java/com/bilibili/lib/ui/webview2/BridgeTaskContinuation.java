package com.bilibili.lib.ui.webview2;

import bolts.Continuation;
import bolts.Task;

/**
 * Continuation passing the finished task to the bridge's onTaskContinued; its own result is always
 * null.
 */
public final /* synthetic */ class BridgeTaskContinuation implements Continuation {
    public final /* synthetic */ JavaScriptBridgeUniversal bridge;

    public /* synthetic */ BridgeTaskContinuation(JavaScriptBridgeUniversal bridge) {
        this.bridge = bridge;
    }

    @Override  // bolts.Continuation
    public final Object then(Task task) {
        this.bridge.onTaskContinued(task);
        return null;
    }
}
