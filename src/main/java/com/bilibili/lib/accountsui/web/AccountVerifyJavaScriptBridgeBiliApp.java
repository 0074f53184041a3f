/*
 * Handles the page's validateLogin call. A ticket in the JSON arguments is exchanged for auth info
 * on a background handler thread. The returned access token is then checked with an account info
 * request inside a bolts Task. On success the token is stored and the activity result is set; on
 * failure a code and message are built. The JSON result reaches the page's callback on the UI
 * thread. Each stage fetches the proxy's context holder again and stops quietly once it is gone.
 */
package com.bilibili.lib.accountsui.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import bolts.Task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.droid.ToastHelper;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.accounts.AccountException;
import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.accounts.model.AccessToken;
import com.bilibili.lib.accounts.model.AccountInfoMessage;
import com.bilibili.lib.accounts.model.AuthInfo;
import com.bilibili.lib.jsbridge.legacy.JavaScriptBridgeCommV2;
import com.bilibili.lib.jsbridge.legacy.WebProxyV2;
import com.facebook.common.executors.UiThreadImmediateExecutorService;

import tv.danmaku.android.log.LogFacade;

@SuppressWarnings("unused")
/*package*/ class AccountVerifyJavaScriptBridgeBiliApp extends JavaScriptBridgeCommV2 {
    @JavascriptInterface
    public void validateLogin(String msg) {
        WebProxyV2.Keeper holder = mProxy.getReliableContextWrapper();
        // With an empty message or no live holder the call does nothing, and no callback is sent.
        if (TextUtils.isEmpty(msg) || holder == null) {
            return;
        }
        try {
            JSONObject json = JSON.parseObject(msg);
            String cb = json.getString("callbackId");
            // Only a "ticket" key starts the login flow; without one the page gets code -2 if it
            // supplied a callbackId. Any exception while parsing or reading the arguments shows a
            // toast instead of a callback.
            if (json.containsKey("ticket")) {
                executeRequestAuthInfo(json.getString("ticket"), json.getString("target_url"), cb);
                return;
            }
            if (!TextUtils.isEmpty(cb)) {
                JSONObject jo = new JSONObject();
                jo.put("code", -2);
                jo.put("message","No access_token msg");
                WebProxyV2.jsonCallback(holder.webView(), cb, jo);
            }
        } catch (Exception e) {
            ToastHelper.showToastShort(holder.activity(), "Invalid args: biliapp.validateLogin(" + msg + ")");
        }
    }

    private void executeRequestAuthInfo(String token, String targetUrl, String cb) {
        // Runs the blocking auth-info request on handler thread 2, off the UI thread; the holder
        // is fetched again because the page may have closed by then.
        HandlerThreads.post(2, () -> {
            WebProxyV2.Keeper holder = mProxy.getReliableContextWrapper();
            if (holder == null) {
                return;
            }
            AuthInfo authInfo;
            try {
                 authInfo = BiliAccounts.get(holder.activity()).requestForAuthInfoByDefault(token);
            } catch (AccountException e) {
                e.printStackTrace();
                JSONObject jo = new JSONObject();
                // A code of 0 is replaced with -1, so a failure is never reported to the page with
                // the success code 0.
                int code = e.code() == 0 ? -1 : e.code();
                jo.put("code", code);
                jo.put("message",e.getMessage());
                WebProxyV2.jsonCallback(holder.webView(), cb, jo);
                return;
            }
            if (authInfo != null) {
                executeRequestAccountInfo(authInfo.accessToken, cb);
                // The target URL is loaded on the UI thread right after the account check is
                // started, without waiting for its result.
                if (!TextUtils.isEmpty(targetUrl)) {
                    mProxy.runOnUiThread(() -> {
                        holder.behavior().loadNewUrl(Uri.parse(targetUrl), false);
                    });
                }
            }
        });
    }

    private void executeRequestAccountInfo(final AccessToken token, final String callbackId) {
        WebProxyV2.Keeper holder = mProxy.getReliableContextWrapper();
        if (token != null && holder != null) {
            // The first continuation maps the task outcome to JSON on the default continuation
            // executor; JsonCallbackContinuation then delivers it on the UI thread.
            Task.call(new AccountInfoCallable(this, token))
                    .continueWith(task -> {
                        WebProxyV2.Keeper holder1 = mProxy.getReliableContextWrapper();
                        if (holder1 == null) {
                            return null;
                        } else {
                            // Success persists the token's fields through signedInWithToken, sets
                            // RESULT_OK and sends code 0. Failure sends the AccountException's
                            // code, or -101 for any other exception, together with the error
                            // message.
                            Exception error = task.isFaulted() ? task.getError() : null;
                            JSONObject json = new JSONObject();
                            if (error == null) {
                                BiliAccounts accountsDao = BiliAccounts.get(holder1.activity());
                                accountsDao.signedInWithToken(token.mExpiresIn, token.mMid, token.mAccessKey, token.mRefreshToken, token.mExpires);
                                holder1.activity().setResult(Activity.RESULT_OK);
                                json.put("code", 0);
                            } else {
                                if (error instanceof AccountException) {
                                    json.put("code", ((AccountException) error).code());
                                } else {
                                    json.put("code", -101);
                                }
                                json.put("message", error.getMessage());
                            }
                            return json;
                        }
                    })
                    .continueWith(new JsonCallbackContinuation(this, callbackId), UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Called from JsonCallbackContinuation on the UI thread. The task's result is null when the
     * previous step found no holder; no callback is made when cb is null.
     */
    public final Void invokeJsonCallback(String cb, Task<JSONObject> task) {
        WebProxyV2.Keeper holder = mProxy.getReliableContextWrapper();
        if (holder == null) {
            return null;
        } else {
            JSONObject json = task.getResult();
            if (cb != null) {
                WebProxyV2.jsonCallback(holder.webView(), cb, json);
            }
            return null;
        }
    }

    /**
     * Task body for AccountInfoCallable. A missing holder returns null, so the task does not
     * fault. A failed account request clears the stored access token and rethrows the message's
     * exception, or a plain Exception, which the continuation reports as that AccountException's
     * code or -101.
     */
    public final Void runAccountInfoRequest(AccessToken token) throws Exception {
        WebProxyV2.Keeper holder = mProxy.getReliableContextWrapper();
        if (holder == null) {
            return null;
        } else {
            BiliAccounts accountsDao = BiliAccounts.get(holder.activity());
            AccountInfoMessage msg = accountsDao.requestAccountInfoForResult(token.mAccessKey);
            if (msg.isSuccess()) {
                return null;
            }
            accountsDao = BiliAccounts.get(holder.activity().getApplicationContext());
            accountsDao.clearAccessToken();
            Exception e = msg.getException();
            if (e != null) {
                e.printStackTrace();
                throw e;
            } else {
                LogFacade.error("Account AccountVerifyJavaScriptBridgeBiliApp", "requestAccountInfoForResult error");
                throw new Exception();
            }
        }
    }
}
