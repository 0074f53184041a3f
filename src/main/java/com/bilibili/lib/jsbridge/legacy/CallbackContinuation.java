/*
 * Adapts a router action callback into a bolts continuation: when the task finishes, then passes
 * the callback and the finished task to Routers._lambda$getLocation$1 and returns null.
 */
package com.bilibili.lib.jsbridge.legacy;

import bolts.Continuation;
import bolts.Task;

import com.bilibili.lib.router.Action;

public final class CallbackContinuation implements Continuation {
    public final Action.Callback callback;

    public CallbackContinuation(Action.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final Object then(Task task) throws Exception {
        Routers._lambda$getLocation$1(callback, task);
        return null;
    }
}
