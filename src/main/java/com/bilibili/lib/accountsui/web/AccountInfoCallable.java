/*
 * Lets a bolts Task run the bridge's runAccountInfoRequest as its body; any exception that method
 * throws faults the task, and the bridge's continuation turns the fault into an error code for the
 * page.
 */
package com.bilibili.lib.accountsui.web;

import com.bilibili.lib.accounts.model.AccessToken;

import java.util.concurrent.Callable;

public final class AccountInfoCallable implements Callable {
    public final AccountVerifyJavaScriptBridgeBiliApp bridge;
    public final AccessToken accessToken;

    public AccountInfoCallable(AccountVerifyJavaScriptBridgeBiliApp bridge, AccessToken accessToken) {
        this.bridge = bridge;
        this.accessToken = accessToken;
    }

    @Override
    public final Object call() throws Exception {
        return bridge.runAccountInfoRequest(accessToken);
    }
}
