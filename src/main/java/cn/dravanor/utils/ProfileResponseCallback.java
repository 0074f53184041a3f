/*
 * Keeps the callback and context of a follow request, then passes them with the raw reply text to
 * AccountApi.handleFollowResponse.
 */
package cn.dravanor.utils;

import android.content.Context;

/**
 * Passes the reply of method=followDravanor on to {@link AccountApi#handleFollowResponse}.
 */
final class ProfileResponseCallback implements RequestCallback {
    private final LoginCallback2 loginCallBack;
    private final Context context;

    ProfileResponseCallback(LoginCallback2 loginCallBack, Context context) {
        this.loginCallBack = loginCallBack;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        AccountApi.handleFollowResponse(loginCallBack, context, response);
    }
}
