/*
 * Adapts a LoginActivity to RequestCallback. The start, request and error events go to
 * CallbackDispatcher along with this callback, while the response string goes to
 * loginActivity.onCountryListResponse. The activity reference is a final field set once by the
 * constructor.
 */
package cn.dravanor.activity.login;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class LoginResponseCallback implements RequestCallback {
    public final LoginActivity loginActivity;

    public LoginResponseCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * 开始请求
     */
    @Override
    public void onStart() {
        CallbackDispatcher.dispatchStart(this);
    }

    /**
     * 请求状态
     * @param request 请求
     */
    @Override
    public void onRequest(Request request) {
        CallbackDispatcher.dispatchRequest(this, request);
    }

    /**
     * 请求失败
     * @param request 请求
     * @param e 异常
     */
    @Override
    public void onError(Request request, Exception e) {
        CallbackDispatcher.dispatchError(this, request, e);
    }

    @Override
    public final void onResponse(String response) {
        loginActivity.onCountryListResponse(response);
    }
}
