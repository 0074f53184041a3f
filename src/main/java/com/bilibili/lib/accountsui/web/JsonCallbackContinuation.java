/*
 * Bolts continuation that passes the finished task and its stored callback id to the bridge's
 * invokeJsonCallback. It is scheduled on the UI-thread executor, so the page callback runs there,
 * and it always returns null.
 */
package com.bilibili.lib.accountsui.web;

import bolts.Continuation;
import bolts.Task;

public final class JsonCallbackContinuation implements Continuation {
    public final AccountVerifyJavaScriptBridgeBiliApp bridge;
    public final String callbackId;

    public JsonCallbackContinuation(AccountVerifyJavaScriptBridgeBiliApp bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    @Override
    public final Object then(Task task) {
        bridge.invokeJsonCallback(callbackId, task);
        return null;
    }
}
