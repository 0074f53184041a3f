/*
 * Keeps track of one pending login that a web page started, and reports how it ended back to JS.
 * loginWithGoBackUrl cancels any earlier pending login and stores the go-back URL and callback id
 * in the static field. It then either reports success at once when an account is cached, or asks
 * the host behavior to start login with a fixed request code. Activity results come back through
 * the public onLoginWithGoUrlByActivityResult, which accepts only that request code. The private
 * overload then loads the URL, sends a state of 1 or 0 to JS, and clears the pending entry. The
 * methods run on the UI thread, so the static field is shared without locking.
 */
package com.bilibili.lib.jsbridge.common.task;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.UiThread;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.base.Applications;
import com.bilibili.lib.accountinfo.BiliAccountInfo;
import com.bilibili.lib.jsbridge.common.BaseJsBridgeCallHandlerV2;
import com.bilibili.lib.jsbridge.common.IJsBridgeBehavior;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginTaskV2 {

    /**
     * Activity results carrying this request code are the only ones routed back to the pending JS
     * login.
     */
    private static final int REQUEST_LOGIN_FROM_JS = 0x111;
    /**
     * Non-null while a login is pending. A newer login replaces it only after the older one has
     * been cancelled.
     */
    @Nullable
    private static LoginResult sLoginResult;

    @UiThread
    public static void loginCancelIfNeed(
            @NonNull BaseJsBridgeCallHandlerV2<? extends IJSBridgeLoginBehavior> jsBridgeCallHandler) {
        if (sLoginResult != null) {
            // Cancelling sends state 0 to the old callback, so a page never waits on a login that
            // was overwritten.
            onLoginWithGoUrlByActivityResult(jsBridgeCallHandler, Activity.RESULT_CANCELED);
        }
    }

    @UiThread
    public static void loginWithGoBackUrl(
            @NonNull BaseJsBridgeCallHandlerV2<? extends IJSBridgeLoginBehavior> jsBridgeCallHandler,
            @Nullable String goBackUrl,
            @Nullable String onLoginId,
            @Nullable String selectSessionForCookies) {
        Application application = Applications.getCurrent();
        if (application == null) {
            // With no application, nothing is stored and no JS callback is ever sent.
            return;
        }

        IJSBridgeLoginBehavior IJSBridgeLoginBehavior = jsBridgeCallHandler.getJBBehavior();
        //clear last LoginResult
        loginCancelIfNeed(jsBridgeCallHandler);
        //store new LoginResult
        sLoginResult = new LoginResult(goBackUrl, onLoginId);

        BiliAccountInfo.Companion companion = BiliAccountInfo.Companion;
        BiliAccountInfo instance = companion.get(application);
        // When a cached account exists, a RESULT_OK is simulated, which loads goBackUrl and sends
        // state 1 without showing a login screen.
        if (instance.getAccountInfoFromCache() != null) {//has login, simulator result
            onLoginWithGoUrlByActivityResult(jsBridgeCallHandler, Activity.RESULT_OK);
        } else if (IJSBridgeLoginBehavior != null) {
            // If the behavior is null, no login starts and the stored entry stays until a later
            // call cancels it.
            IJSBridgeLoginBehavior.loginForResult(
                    REQUEST_LOGIN_FROM_JS,
                    goBackUrl,
                    null,
                    selectSessionForCookies);
        }
    }

    /**
     * Handles an activity result; returns true when it belongs to the JS login request.
     */
    @UiThread
    public static boolean onLoginWithGoUrlByActivityResult(
            @NonNull BaseJsBridgeCallHandlerV2<? extends IJSBridgeLoginBehavior> jsBridgeCallHandler,
            int requestCode,
            int resultCode) {
        // Other request codes return false, so the caller can pass them to its own handlers.
        if (requestCode == REQUEST_LOGIN_FROM_JS) {
            onLoginWithGoUrlByActivityResult(jsBridgeCallHandler, resultCode);
            return true;
        }
        return false;
    }

    @UiThread
    private static void onLoginWithGoUrlByActivityResult(
            @NonNull BaseJsBridgeCallHandlerV2<? extends IJSBridgeLoginBehavior> jsBridgeCallHandler,
            int resultCode) {
        IJSBridgeLoginBehavior IJSBridgeLoginBehavior = jsBridgeCallHandler.getJBBehavior();
        final LoginResult loginResult = sLoginResult;
        // If there is no pending entry or no behavior, nothing is sent and sLoginResult is left as
        // it is.
        if (loginResult != null && IJSBridgeLoginBehavior != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(sLoginResult.url)) {
                    Uri loginGoBackUri = Uri.parse(sLoginResult.url);
                    // The go-back URL is loaded with reload set to true before the success
                    // callback reaches JS.
                    IJSBridgeLoginBehavior.loadNewUrl(loginGoBackUri, true);
                }

                if (!TextUtils.isEmpty(sLoginResult.onLoginId)) {
                    JSONObject loginResultJson = new JSONObject();
                    loginResultJson.put("state", 1);
                    jsBridgeCallHandler.callbackToJS(sLoginResult.onLoginId, loginResultJson);
                }
            } else {
                // Any result other than RESULT_OK, including RESULT_CANCELED, is reported as state
                // 0.
                if (!TextUtils.isEmpty(loginResult.onLoginId)) {
                    JSONObject loginResultJson = new JSONObject();
                    loginResultJson.put("state", 0);
                    jsBridgeCallHandler.callbackToJS(sLoginResult.onLoginId, loginResultJson);
                }
            }
            // Clearing the entry turns a repeated result or cancel for the same login into a
            // no-op.
            sLoginResult = null;
        }
    }

    /**
     * Pairs the URL to open after login with the JS callback id. Either one may be null or empty,
     * and then that step is skipped.
     */
    private static class LoginResult {
        @Nullable
        private final String url;
        @Nullable
        private final String onLoginId;

        private LoginResult(@Nullable String url, @Nullable String onLoginId) {
            this.url = url;
            this.onLoginId = onLoginId;
        }
    }

    /**
     * The host supplies this behavior. Its login result must reach
     * onLoginWithGoUrlByActivityResult with the same request code, or the pending JS callback
     * never fires.
     */
    public interface IJSBridgeLoginBehavior extends IJsBridgeBehavior {

        void loginForResult(int requestCode, @Nullable String url, @Nullable String from);

        void loginForResult(int requestCode, @Nullable String url, @Nullable String from,
                @Nullable String selectSessionForCookies);

        void loadNewUrl(Uri uri, boolean reload);

    }
}
