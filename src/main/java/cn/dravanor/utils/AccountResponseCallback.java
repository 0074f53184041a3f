/*
 * Keeps the login request's callback, access token, fingerprint and context until the reply
 * arrives, then hands all of them and the raw reply text to AccountApi.handleLoginResponse.
 */
package cn.dravanor.utils;

import android.content.Context;

/**
 * Passes the reply of method=login on to {@link AccountApi#handleLoginResponse}.
 */
final class AccountResponseCallback implements RequestCallback {
    private final LoginCallback2 loginCallBack;
    private final String accessToken;
    private final String fingerprint;
    private final Context context;

    AccountResponseCallback(LoginCallback2 loginCallBack, String accessToken, String fingerprint, Context context) {
        this.loginCallBack = loginCallBack;
        this.accessToken = accessToken;
        this.fingerprint = fingerprint;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        AccountApi.handleLoginResponse(loginCallBack, accessToken, fingerprint, context, response);
    }
}
