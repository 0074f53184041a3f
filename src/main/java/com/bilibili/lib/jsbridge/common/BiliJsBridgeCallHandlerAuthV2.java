/*
 * Serves the account-related JavaScript bridge calls of a web container: reading the cached user,
 * starting a native login, turning a web ticket into a signed-in session, and refreshing account
 * data. invokeNative routes each supported method name to a private handler. The ticket and
 * refresh handlers first acknowledge the JS callback with code 0. They report the real outcome
 * later through a separate numeric callback id taken from the params. Ticket exchange is a Bolts
 * task chain: its network steps run in the background, and its last step, onExchangeTicketResult,
 * runs on the UI thread to store the token and sync WebView cookies. Activity results for a login
 * come back through onHandler, and release cancels any login still pending.
 */
package com.bilibili.lib.jsbridge.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import bolts.Task;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.common.webview.js.HostCallHandler;
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2;
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2;
import com.bilibili.lib.accountinfo.BiliAccountInfo;
import com.bilibili.lib.accountinfo.model.AccountInfo;
import com.bilibili.lib.accounts.AccountException;
import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.accounts.cookie.WebkitCookieHelper;
import com.bilibili.lib.accounts.model.AuthInfo;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.jsbridge.common.task.LoginTaskV2;
import com.facebook.common.executors.UiThreadImmediateExecutorService;

import tv.danmaku.android.log.LogFacade;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class BiliJsBridgeCallHandlerAuthV2 extends BaseJsBridgeCallHandlerV2<BiliJsBridgeCallHandlerAuthV2.IJsBridgeAuthBehavior> implements HostCallHandler {
    private static final String HANDLER_METHOD_GETUSERINFO = "getUserInfo";
    private static final String HANDLER_METHOD_EXCHANGETICKET = "exchangeTicket";
    private static final String HANDLER_METHOD_LOGIN = "login";
    private static final String HANDLER_METHOD_REFRESH_USERINFO = "refreshUserInfo";

    // The login_type value that makes exchangeTicket call requestForAuthInfoV2; every other value
    // uses requestForAuthInfo.
    private static final int LOGIN_TYPE_CODE_GET_ACCESS_KEY = 1;

    // Behavior supplied by the host; besides the login behavior it gives the Context from which
    // onExchangeTicketResult finds the wrapping Activity and the account manager.
    @SuppressWarnings("WeakerAccess")
    public interface IJsBridgeAuthBehavior extends LoginTaskV2.IJSBridgeLoginBehavior {
        @Nullable
        Context getHostContext();
    }

    public BiliJsBridgeCallHandlerAuthV2(@Nullable IJsBridgeAuthBehavior behavior) {
        super(behavior);
    }

    @NonNull
    @Override
    protected String getTag() {
        return "BiliJsBridgeCallHandlerAuth";
    }

    @NonNull
    @Override
    protected String[] getSupportFunctions() {
        return new String[]{
                HANDLER_METHOD_GETUSERINFO,
                HANDLER_METHOD_LOGIN,
                HANDLER_METHOD_EXCHANGETICKET,
                HANDLER_METHOD_REFRESH_USERINFO,
        };
    }

    @Override
    protected void invokeNative(@NonNull String method, @Nullable JSONObject params, @Nullable String callback) {
        // login gets no callback argument; it uses onLoginCallbackId from its params instead.
        // Unknown method names reach default and are ignored.
        switch (method) {
            case HANDLER_METHOD_GETUSERINFO:
                getUserInfo(params, callback);
                break;

            case HANDLER_METHOD_LOGIN:
                login(params);
                break;

            case HANDLER_METHOD_EXCHANGETICKET:
                exchangeTicket(params, callback);
                break;

            case HANDLER_METHOD_REFRESH_USERINFO:
                refreshUserInfo(params, callback);
                break;

            default:
                break;
        }
    }

    // Builds the {code, message} payload used by every acknowledgement and exchange-result
    // callback, for example code -1 with "get auth info failed".
    private JSONObject createCallBackObj(int code, String msg) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        jsonObject.put("message", msg);

        return jsonObject;
    }

    // Sends a result to the JS function registered under the numeric id from the params; when the
    // page passed no onExchangeCallbackId the result is dropped. It is called from background
    // threads (the first exchange step, refreshUserInfoInternal) as well as from the UI thread.
    private void exchangeCallBackToJS(Integer onExchangeCallbackId, int code, String msg) {
        if (onExchangeCallbackId != null) {
            callbackToJS(onExchangeCallbackId, createCallBackObj(code, msg));
        }
    }

    private void exchangeTicket(@Nullable JSONObject jsonObj, @Nullable String callback) {
        // The application context, not the host's, backs the account requests made in the
        // background steps.
        Context context = Foundation.instance().getApp();
        if (jsonObj == null) {
            return;
        }

        Integer onExchangeCallbackId = jsonObj.getInteger("onExchangeCallbackId");

        // The callback is answered at once with code 0 only to confirm receipt; the real outcome
        // arrives later via onExchangeCallbackId.
        if (!TextUtils.isEmpty(callback)) {
            callbackToJS(callback, createCallBackObj(0, ""));
        }

        String ticket = jsonObj.getString("ticket");
        String grantType = jsonObj.getString("grant_type");
        // getIntValue yields 0 when login_type is missing, so such calls take the
        // requestForAuthInfo path.
        int loginType = jsonObj.getIntValue("login_type");

        // With an empty or missing ticket nothing is requested and only the acknowledgement above
        // is sent.
        if (!TextUtils.isEmpty(ticket)) {
            Task.callInBackground(() -> {
                try {
                    if (loginType == LOGIN_TYPE_CODE_GET_ACCESS_KEY) {
                        return BiliAccounts.get(context).requestForAuthInfoV2(ticket, grantType);
                    }
                    return BiliAccounts.get(context).requestForAuthInfo(ticket, grantType);
                } catch (AccountException e) {
                    e.printStackTrace();
                    exchangeCallBackToJS(onExchangeCallbackId, -1, "get auth info failed");
                }
                return null;
            }).continueWith(task -> {
                // Second step: with a token in hand, loads account info for its access key before
                // anything is stored as signed in.
                AuthInfo authInfo = task.getResult();
                if (authInfo != null && authInfo.accessToken != null) {
                    try {
                        BiliAccountInfo.Companion.get(context).requestForAccountInfoByAccessKey(authInfo.accessToken.mAccessKey);
                        return authInfo;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On an AccountException the access token is cleared; rethrowing faults
                        // the task so onExchangeTicketResult reports -1 "get account info failed".
                        if (e instanceof AccountException) {
                            BiliAccounts.get(context).clearAccessToken();
                        }
                        throw e;
                    }
                }
                return null;
            }).continueWith(
                    task -> onExchangeTicketResult(onExchangeCallbackId, task),
                    UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * 登录状态查询
     * <p>
     * 1. 未登录情况
     * callback({state: "0", message: "not login"})
     * <p>
     * 2. 已登录情况
     * callback({
     * state: "1",
     * mid: 123456,
     * face: "url://path/face.jpg",
     * userName: "username",
     * })
     */
    private void getUserInfo(@Nullable JSONObject jsonObj, @Nullable String callback) {
        // A reply needs the callback id; jsonObj is only checked for null and used in the error
        // log.
        final Application application = Foundation.instance().getApp();
        if (jsonObj == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(callback)) {
                JSONObject jsonObject = new JSONObject();

                BiliAccountInfo biliAccountInfo = BiliAccountInfo.Companion.get(application);
                AccountInfo accountInfo = null;
                if (biliAccountInfo != null) {
                    // Only cached account info is read, with no network request; an empty cache
                    // reports state "0" regardless of any stored token.
                    accountInfo = biliAccountInfo.getAccountInfoFromCache();
                }
                if (accountInfo == null) {
                    // no login
                    jsonObject.put("state", "0");
                    jsonObject.put("message", "not login");
                } else {
                    // state is sent as the string "1" or "0", not as a number.
                    jsonObject.put("state", "1");
                    jsonObject.put("mid", accountInfo.getMid());
                    jsonObject.put("face", accountInfo.getAvatar());
                    jsonObject.put("userName", accountInfo.getUserName());
                }
                callbackToJS(callback, jsonObject);
            } else {
                final String msg = "Invalid args: #getUserInfo, not including callbackId";
                LogFacade.error(getTag(), msg);
            }
        } catch (Exception e) {
            // Any exception while building or sending the reply is logged with the raw params, and
            // JS receives nothing.
            e.printStackTrace();
            LogFacade.error(getTag(), "Invalid args: #getUserInfo(" + jsonObj + ")");
        }
    }

    //刷新个人信息（账户信息）
    private void refreshUserInfo(@Nullable JSONObject param, @Nullable String callback) {
        final Application application = Foundation.instance().getApp();

        if (param == null) {
            return;
        }

        // Same two-callback scheme as exchangeTicket: acknowledge now, report the refresh result
        // later through onExchangeCallbackId.
        Integer onExchangeCallbackId = param.getInteger("onExchangeCallbackId");

        if (!TextUtils.isEmpty(callback)) {
            callbackToJS(callback, createCallBackObj(0, ""));
        }

        // The refresh makes a network request, so it runs on a Bolts background thread; the
        // returned task is not observed.
        Task.callInBackground(() -> refreshUserInfoInternal(application, onExchangeCallbackId));
    }

    private void login(@Nullable JSONObject args) {
        if (args == null) {
            return;
        }
        try {
            // callbackUrl wins over url; when both are empty the login starts with a null or empty
            // go-back URL.
            String goUrl = args.getString("callbackUrl");
            if (TextUtils.isEmpty(goUrl)) {
                goUrl = args.getString("url");
            }
            String onCallbackId = args.getString("onLoginCallbackId");
            String business = args.getString("business");
            // Copied into an effectively final local so the UI-thread lambda can capture it.
            String finalGoUrl = goUrl;
            // The login is started on the UI thread; onHostResult later hands activity results
            // back to LoginTaskV2.
            runOnUiThread(() -> LoginTaskV2.loginWithGoBackUrl(this, finalGoUrl, onCallbackId, business));
        } catch (Exception e) {
            LogFacade.warn(getTag(), "Invalid args: #login(" + args + ")");
            e.printStackTrace();
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    @Override
    @UiThread
    public boolean onHandler(@NonNull String handler, @Nullable Object... args) {
        // Only "onActivityResult" is handled; any other host event returns false to mark it as not
        // consumed.
        switch (handler) {
            case "onActivityResult":
                return onHostResult(args);
            default:
                break;
        }
        return false;
    }

    private boolean onHostResult(@Nullable Object... args) {
        // Accepts the two- or three-argument form of an activity result; only the first two
        // entries are used, and they must be Integers.
        if (args == null || (args.length != 2 && args.length != 3)) {
            return false;
        }
        try {
            // A non-Integer or null entry throws during the cast or unboxing; it is caught and
            // logged and the event counts as not handled.
            return LoginTaskV2.onLoginWithGoUrlByActivityResult(this, (Integer) args[0], (Integer) args[1]);
        } catch (Exception e) {
            LogFacade.warn(getTag(), "Invalid args: #onHostResult");
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void release() {
        super.release();
        // 处于登录过程中异常释放,则取消登录
        LoginTaskV2.loginCancelIfNeed(this);
    }

    // Creates the handler for the bridge and keeps the last created instance so a later behavior
    // can be pushed into it.
    public static final class JsBridgeHandleAuthFactoryV2 implements JsBridgeCallHandlerFactoryV2 {

        @Nullable
        private BiliJsBridgeCallHandlerAuthV2 mJBHandler;
        @Nullable
        private IJsBridgeAuthBehavior mJBBehavior;

        public JsBridgeHandleAuthFactoryV2(@Nullable IJsBridgeAuthBehavior behavior) {
            mJBBehavior = behavior;
        }

        @Nullable
        @Override
        public JsBridgeCallHandlerV2 create() {
            mJBHandler = new BiliJsBridgeCallHandlerAuthV2(mJBBehavior);
            return mJBHandler;
        }

        @SuppressWarnings("unused")
        public void setJsBridgeBehavior(IJsBridgeAuthBehavior behavior) {
            // Before create has run this does nothing, and mJBBehavior is not updated, so a later
            // create still uses the constructor's behavior.
            if (mJBHandler != null) {
                mJBHandler.setJsBridgeBehavior(behavior);
            }
        }
    }

    // Final step of the exchange chain, run on the UI thread. If the host is destroyed or has no
    // behavior, Context or wrapping Activity, it returns without signing in and without any
    // callback to JS.
    Void onExchangeTicketResult(Integer onExchangeCallbackId, Task<AuthInfo> task) {

        if (isDestroyed()) {
            LogFacade.error(getTag(), "exchangeTicket after host is destroy");
            return null;
        }
        IJsBridgeAuthBehavior jbBehavior = getJBBehavior();
        if (jbBehavior == null) return null;

        Context context = jbBehavior.getHostContext();
        if (context == null) {
            return null;
        }

        Activity activity = BiliJsBridgeUtils.getWrapperActivity(context);
        if (activity == null) {
            return null;
        }

        // A faulted task comes from the second step's rethrow. A null result means the first step
        // already reported its failure, or there was no token, so nothing more is sent.
        Exception err = task.isFaulted() ? task.getError() : null;
        if (err == null) {
            AuthInfo authInfo = task.getResult();
            if (authInfo == null || authInfo.accessToken == null) {
                return null;
            }
            BiliAccounts accountManager = BiliAccounts.get(context);
            // Stores the token fields as the signed-in session, then copies the account cookies
            // into WebView synchronously so the page's cookies match that session.
            accountManager.signedInWithToken(authInfo.accessToken.mExpiresIn, authInfo
                            .accessToken.mMid, authInfo.accessToken
                            .mAccessKey,
                    authInfo.accessToken.mRefreshToken, authInfo.accessToken.mExpires);

            WebkitCookieHelper.setWebkitAccountCookiesSync(context);

            activity.setResult(Activity.RESULT_OK);
            exchangeCallBackToJS(onExchangeCallbackId, 0, "get account info success");
        } else {
            exchangeCallBackToJS(onExchangeCallbackId, -1, "get account info failed");
        }
        return null;
    }


    // Runs on a background thread. An empty stored access key is reported as -1 "not login";
    // otherwise account info is fetched and the outcome reported as 0 or -1. Exceptions other than
    // AccountException leave the method, and JS gets no exchange callback.
    private Object refreshUserInfoInternal(Context context, Integer onExchangeCallbackId) throws Exception {
        BiliAccounts accountManager = BiliAccounts.get(context);

        String accessKey = accountManager.getAccessKey();
        if (!TextUtils.isEmpty(accessKey)) {
            try {
                BiliAccountInfo.Companion.get(context).requestForAccountInfoByAccessKey(accessKey);
                exchangeCallBackToJS(onExchangeCallbackId, 0, "get account info success");
            } catch (AccountException e) {
                exchangeCallBackToJS(onExchangeCallbackId, -1, "get account info failed");
            }
        } else {
            exchangeCallBackToJS(onExchangeCallbackId, -1, "not login");
        }
        return null;
    }
}
