/*
 * Gives page JavaScript the signed-in user's info and a way to start login. getUserInfo asks the
 * AccountService found through BLRouter, then both returns the parsed info and sends it to the
 * page's callback. login passes a return URL and an event id to JavaScriptMethods.loginWithGoUrl.
 * The activity destroy and result hooks route back to JavaScriptMethods on the UI thread to cancel
 * or finish that login.
 */
package com.bilibili.lib.ui.webview2;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.moduleservice.account.AccountService;

import tv.danmaku.android.log.LogFacade;

@Deprecated
public final class JavaScriptMethodAuth extends JavaScriptBridge.JavaScriptMethod {

    private static final String TAG = "JavaScriptMethodGlobal.Auth";

    /**
     * Without a callback id, the thrown exception is caught and toasted, and an empty object is
     * returned. With no account service or null user info, an empty object is returned and no
     * callback is sent. Otherwise the parsed info is both sent and returned.
     */
    @JavascriptInterface
    @Nullable
    public JSONObject getUserInfo(JSONObject args) {
        JSONObject resultObj = new JSONObject();
        try {
            String callbackId = JavaScriptMethods.getCallbackId(args);
            if (TextUtils.isEmpty(callbackId)) {
                throw new IllegalArgumentException("no callback id");
            }
            AccountService
                    accountService = BLRouter.INSTANCE.get(AccountService.class, "default");
            String userInfo = null;
            if (accountService != null) {
                userInfo = accountService.getUserInfo(null);
            }
            if (userInfo != null) {
                JSONObject userInfoObj = JSON.parseObject(userInfo);
                resultObj = userInfoObj;
                callbackToJavaScript(callbackId, resultObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("Invalid args: #getUserInfo(" + args + ")");
        }
        return resultObj;
    }

    @JavascriptInterface
    @Nullable
    @SuppressWarnings("unused")
    public JSONObject login(JSONObject options) {
        try {
            // An empty callbackUrl falls back to the "url" key.
            String callbackUrl = options.getString("callbackUrl");
            if (TextUtils.isEmpty(callbackUrl)) {
                callbackUrl = options.getString("url");
            }
            JavaScriptMethods.loginWithGoUrl(this, callbackUrl,
                    JavaScriptMethods.getEventId(options, "onLoginCallbackId"));
        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            toast("Invalid args: #login(" + options + ")");
        }
        return null;
    }


    @Override
    public void onActivityDestroy() {
        // Must be called on the UI thread; any other thread gets IllegalStateException.
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) throw new IllegalStateException();
        JavaScriptMethods.loginCancel();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) throw new IllegalStateException();
        return JavaScriptMethods
                .dealWithLoginResult(requestCode, resultCode);
    }

}
