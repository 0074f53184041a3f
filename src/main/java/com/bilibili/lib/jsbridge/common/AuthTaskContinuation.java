/*
 * A Bolts continuation that runs when a ticket-exchange task finishes. It passes that task and the
 * stored request id back to the auth handler's onExchangeTicketResult, then returns null.
 */
package com.bilibili.lib.jsbridge.common;

import bolts.Continuation;
import bolts.Task;

public final class AuthTaskContinuation implements Continuation {

    public final BiliJsBridgeCallHandlerAuthV2 authHandler;
    public final Integer requestId;

    public AuthTaskContinuation(BiliJsBridgeCallHandlerAuthV2 handler, Integer requestId) {
        this.authHandler = handler;
        this.requestId = requestId;
    }

    @Override
    public final Object then(Task task) {
        this.authHandler.onExchangeTicketResult(this.requestId, task);
        return null;
    }
}
