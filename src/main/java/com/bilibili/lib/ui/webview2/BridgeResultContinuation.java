/*
 * Bolts continuation that passes the completed task to the bridge's onTaskResult and returns null,
 * so any chained task receives no value.
 */
package com.bilibili.lib.ui.webview2;

import bolts.Continuation;
import bolts.Task;

public final class BridgeResultContinuation implements Continuation {
    public final JavaScriptBridgeUniversal bridge;

    public BridgeResultContinuation(JavaScriptBridgeUniversal bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object then(Task task) {
        this.bridge.onTaskResult(task);
        return null;
    }
}
