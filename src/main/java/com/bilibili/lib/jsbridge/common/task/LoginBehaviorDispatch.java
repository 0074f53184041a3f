package com.bilibili.lib.jsbridge.common.task;

public final class LoginBehaviorDispatch {
    /**
     * Forwards the four-argument login call to the three-argument one; the last argument is ignored.
     */
    public static void loginForResult(LoginTaskV2.IJSBridgeLoginBehavior loginBehavior, int requestCode, String goBackUrl, String windowKey, String selectSessionForCookies) {
        // windowKey is passed on as the from argument.
        loginBehavior.loginForResult(requestCode, goBackUrl, windowKey);
    }

}
