/*
 * Bolts continuation that forwards the completed task to the bridge's onTaskContinued and returns
 * null, producing no value for later continuations.
 */
package com.bilibili.lib.ui.webview2;

import bolts.Continuation;
import bolts.Task;

public final class BridgeTaskContinuation implements Continuation {
    public final JavaScriptBridgeUniversal bridge;

    public BridgeTaskContinuation(JavaScriptBridgeUniversal bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object then(Task task) {
        this.bridge.onTaskContinued(task);
        return null;
    }
}
