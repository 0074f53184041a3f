/*
 * Keeps the target URL, bridge method and callback id across an asynchronous login so that the
 * static result handler can act on that same request when the login task finishes.
 */
package com.bilibili.lib.ui.webview2;

import bolts.Continuation;
import bolts.Task;

/*
 * 登录任务完成后，转交给 JavaScriptMethods 处理跳转
 */
public final class LoginWithGoUrlContinuation implements Continuation {
    public final String goUrl;
    public final JavaScriptBridge.JavaScriptMethod method;
    public final String callbackId;

    public LoginWithGoUrlContinuation(String goUrl, JavaScriptBridge.JavaScriptMethod method, String callbackId) {
        this.goUrl = goUrl;
        this.method = method;
        this.callbackId = callbackId;
    }

    @Override
    public final Object then(Task task) throws Exception {
        JavaScriptMethods.onLoginWithGoUrlResult(this.goUrl, this.method, this.callbackId, task);
        return null;
    }
}
