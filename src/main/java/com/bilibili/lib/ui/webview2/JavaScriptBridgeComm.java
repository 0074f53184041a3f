/*
 * Answers calls from page JavaScript that pass a JSON string, usually carrying a callbackId. Each
 * entry point first fetches the proxy's reliable context wrapper and quietly does nothing when it
 * is null. Replies go back through WebProxy.jsonCallback, or through evaluateJavascript with a
 * fixed callback function. Login and QR scanning start activities under request codes that
 * onActivityResult matches later, and a login completes a TaskCompletionSource whose continuation
 * loads the go-back URL. Back presses work as a small state machine: setBackHandler stores a JS
 * handler, onBackPressed calls it and sets mCallingBack, and success or error from JS clears that
 * flag. attachProxy must run before anything else, and the lifecycle overrides assert the UI
 * thread.
 */
package com.bilibili.lib.ui.webview2;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.droid.ToastHelper;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliweb.share.WebShare;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.router.Action;
import com.bilibili.lib.ui.PermissionsChecker;
import com.bilibili.lib.webcommon.R;
import com.bilibili.moduleservice.account.AccountService;

import tv.danmaku.android.log.LogFacade;

/**
 * Some common implements.
 *
 */
@Deprecated
public class JavaScriptBridgeComm implements JavaScriptBridgeLegacy {
    private static final String TAG = "JavaScriptBridgeComm";
    /**
     * onActivityResult matches the login and QR codes, so they must not clash with other request
     * codes the host activity handles; the location code goes only to the permission checker.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 153;
    private static final int REQUEST_LOGIN_FROM_JS = 17;
    private static final int REQUEST_SCAN_QR = 18;
    /**
     * Although annotated non-null, it is set only by attachProxy, and every method dereferences
     * it.
     */
    @NonNull protected WebProxy mProxy;
    /**
     * Holds the login that is in flight. onActivityResult completes it, while a newer login or
     * onActivityDestroy cancels it.
     */
    private TaskCompletionSource<Boolean> mRequestLoginTask;

    /**
     * Name of the page's back handler; when empty or null, back presses fall through to the host.
     */
    private String mBackHandler;
    /**
     * True from the moment onBackPressed calls the JS handler until JS reports success or error,
     * which blocks repeated dispatch.
     */
    private boolean mCallingBack;

    /**
     * Cancels an unfinished earlier login, so that superseded request never gets a true result and
     * never loads its URL.
     */
    private void loginWithGoUrl(final String url) {
        if (mRequestLoginTask != null && !mRequestLoginTask.getTask().isCompleted()) {
            mRequestLoginTask.setCancelled();
        }
        // Created before routing, so the result that comes back from the login activity always
        // finds the current source.
        mRequestLoginTask = new TaskCompletionSource<>();
        mProxy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                if (contextWrapper == null) {
                    return;
                }

                // The request code ties the login result to the matching branch of
                // onActivityResult.
                BLRouter.routeTo(new RouteRequest.Builder("activity://main/login/")
                        .requestCode(REQUEST_LOGIN_FROM_JS).build(), contextWrapper.activity());
            }
        });
        // Runs on the UI thread executor because loadNewUrl touches the web view. It loads the
        // URL, clearing history, only when the login returned RESULT_OK and the URL is non-empty.
        mRequestLoginTask.getTask().continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // A null url short-circuits before getResult, so a login with no go-back URL does
                // nothing after it finishes.
                if (url != null && task.getResult()) {
                    WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                    if (contextWrapper == null) {
                        return null;
                    }

                    if (TextUtils.isEmpty(url)) {
                        return null;
                    }
                    Uri uri = Uri.parse(url);
                    if (uri == null) {
                        return null;
                    }
                    contextWrapper.behavior().loadNewUrl(uri, true);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * JavaScript interface calls arrive off the UI thread, so the dialog is built here but shown
     * through runOnUiThread. The OK button reports back only when a callbackId was given, and then
     * it sends an empty object.
     */
    @JavascriptInterface
    public void alert(String json) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(json);

            String title = jsonObject.getString("title");
            String message = jsonObject.getString("message");
            String button = jsonObject.getString("button");
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(contextWrapper.activity())
                    .setTitle(title)
                    .setMessage(message);
            final String callbackId = jsonObject.getString("callbackId");
            builder.setPositiveButton(button, callbackId != null ? new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Fetches the wrapper again at click time, because the one captured when the
                    // dialog was built may no longer be reliable.
                    WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                    if (contextWrapper == null) {
                        return;
                    }

                    JSONObject jo = new JSONObject();
                    WebProxy.jsonCallback(contextWrapper.webView(), callbackId, jo);
                }
            } : null);
            mProxy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.create().show();
                }
            });
        } catch (Exception e) {
            // Any parse failure ends here, including a null or non-object json whose parsed result
            // is null, and the raw input is toasted.
            e.printStackTrace();
            ToastHelper.showToastShort(
                    contextWrapper.activity(),
                    "Invalid args: biliapp.alert(" + json + ")");
        }
    }

    @Override
    public void attachProxy(@NonNull WebProxy webProxy) {
        mProxy = webProxy;
    }

    @JavascriptInterface
    public void closeBrowser() {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }
        contextWrapper.behavior().closeBrowser();
    }

    /**
     * Both buttons share a single handler, and a button is added only when its label is non-empty.
     * Without a callbackId, a click only dismisses the dialog.
     */
    @JavascriptInterface
    public void confirm(String json) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(json);

            String title = jsonObject.getString("title");
            String message = jsonObject.getString("message");
            String okButton = jsonObject.getString("okButton");
            String cancelButton = jsonObject.getString("cancelButton");

            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(contextWrapper.activity())
                    .setTitle(title)
                    .setMessage(message);

            final String callbackId = jsonObject.getString("callbackId");
            DialogInterface.OnClickListener clickHandler = null;
            if (callbackId != null) {
                clickHandler = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject jsonObject = new JSONObject();
                        // Tapping cancel gives which == BUTTON_NEGATIVE, so the page receives
                        // {"ret": false}; tapping OK gives {"ret": true}.
                        boolean choose = which == DialogInterface.BUTTON_POSITIVE;
                        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                        if (contextWrapper == null) {
                            return;
                        }
                        jsonObject.put("ret", choose);
                        WebProxy.jsonCallback(contextWrapper.webView(), callbackId, jsonObject);
                    }
                };
            }
            if (!TextUtils.isEmpty(okButton)) {
                builder.setPositiveButton(okButton, clickHandler);
            }
            if (!TextUtils.isEmpty(cancelButton)) {
                builder.setNegativeButton(cancelButton, clickHandler);
            }
            mProxy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.create().show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToastShort(
                    contextWrapper.activity(),
                    "Invalid args: biliapp.alert(" + json + ")");
        }
    }

    /**
     * Acts only when the failed method is the back-handler callback while a back call is in
     * flight. It then clears the handler and replays the press on the activity, so this time the
     * bridge's onBackPressed returns false.
     */
    @JavascriptInterface
    @Override
    public void error(String method) {
        if ("window._biliapp.callback".equals(method)) {
            if (mCallingBack) {
                mProxy.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both fields are cleared before onBackPressed re-enters this bridge;
                        // otherwise the replayed press would be sent to JS again, or refused as
                        // still in flight.
                        mCallingBack = false;
                        mBackHandler = null;
                        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                        if (contextWrapper == null) {
                            return;
                        }
                        contextWrapper.activity().onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Needs non-empty args and a callbackId. After the coarse location permission request
     * completes, Routers.getLocation's answer goes to callbackId.
     */
    @JavascriptInterface
    public void getLocation(final String args) {
        final WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }

        if (TextUtils.isEmpty(args)) {
            return;
        }

        final JSONObject jsonParams = JSON.parseObject(args);
        final String callbackId = jsonParams.getString("callbackId");
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        PermissionsChecker.grantPermissions(contextWrapper.activity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_CODE_PERMISSION_LOCATION, R.string.permission_tips_dialog_msg_request_location_common)
                .continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task task) throws Exception {
                        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                        if (contextWrapper == null) {
                            return null;
                        }

                        // Read inside the continuation, so "type" is parsed only after the
                        // permission request has finished.
                        int accuracyLevel = jsonParams.getInteger("type");
                        Routers.getLocation(contextWrapper.activity().getApplicationContext(), new Action.Callback<JSONObject>() {
                                    @Override
                                    public void onActionDone(JSONObject params) {
                                        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                                        if (contextWrapper == null) {
                                            return;
                                        }
                                        WebProxy.jsonCallback(contextWrapper.webView(), callbackId, params);
                                    }
                                },
                                accuracyLevel, task.isCancelled());
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The value goes straight back to JS: 2 for Wi-Fi, 1 for mobile, and 0 for any other network
     * state.
     */
    @JavascriptInterface
    public int getNetStatus() {
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance();
        int network = monitor.getNetwork();
        switch (network) {
            case ConnectivityMonitor.NETWORK_WIFI:
                return 2;
            case ConnectivityMonitor.NETWORK_MOBILE:
                return 1;
        }
        return 0;
    }

    /**
     * A missing callbackId throws into the catch and shows the invalid-args toast. A missing
     * account service, or null legacy info, ends without any callback.
     */
    @JavascriptInterface
    public void getUserInfo(final String json) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            String callbackId = jsonObject.getString("callbackId");
            if (callbackId == null) {
                throw new IllegalArgumentException("no callback id");
            }
            AccountService accountService = BLRouter.INSTANCE.get(AccountService.class, "default");
            if (accountService == null) {
                return;
            }

            final String infoJson = accountService.getUserInfoLegacy();
            if (infoJson != null) {
                JSONObject rt = JSON.parseObject(infoJson);
                WebProxy.jsonCallback(contextWrapper.webView(), callbackId, rt);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToastShort(
                    contextWrapper.activity(),
                    "Invalid args: biliapp.getUserInfo(" + json + ")");
        }
    }

    /**
     * A URL with the app's own scheme is routed as an intent and the activity is finished. http
     * and https URLs load in this web view with history cleared. Any other scheme is ignored, and
     * parse failures are toasted.
     */
    @JavascriptInterface
    public void jumpToScheme(String json) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            final Uri uri = Uri.parse(jsonObject.getString("url"));
            String scheme = uri.getScheme();
            if ("bilibili".equals(scheme)) {
                Routers.intentTo(contextWrapper.activity(), uri);
                contextWrapper.activity().finish();
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                mProxy.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                        if (contextWrapper == null) {
                            return;
                        }
                        contextWrapper.behavior().loadNewUrl(uri, true);
                    }
                });
            }
            String callbackId = jsonObject.getString("callbackId");
            if (callbackId != null) {
                LogFacade.warn(TAG, "jumpToScheme no callback!");
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            ToastHelper.showToastShort(
                    contextWrapper.activity(),
                    "Invalid args: biliapp.openScheme(" + json + ")");
        }
    }

    /**
     * The prefix test accepts both http and https; any other URI is ignored without feedback. The
     * QR-scan result reaches the web view through this path.
     */
    protected void jumpToUri(final Uri uri, final boolean clearHistory) {
        if (uri.toString().startsWith("http")) {
            mProxy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                    if (contextWrapper == null) {
                        return;
                    }
                    contextWrapper.behavior().loadNewUrl(uri, clearHistory);
                }
            });
        }
    }

    /**
     * Reports code 0 once login has started, not when it succeeds; the go-back URL loads later, in
     * loginWithGoUrl's continuation.
     */
    @JavascriptInterface
    public void loginWithGoBackUrl(String json) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }

        // Captured before the try so that the catch can still show a toast.
        Activity activity = contextWrapper.activity();
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            loginWithGoUrl(jsonObject.getString("url"));
            final String callbackId = jsonObject.getString("callbackId");
            if (callbackId != null) {
                final JSONObject result = new JSONObject();
                result.put("code", 0);
                mProxy.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                        if (contextWrapper == null) {
                            return;
                        }
                        // Replies through the fixed callback function with callbackId as an
                        // argument, unlike the jsonCallback replies used elsewhere.
                        WebProxy.evaluateJavascript(contextWrapper.webView(),
                                "window._biliapp.callback", callbackId, result);
                    }
                });

            }
        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            ToastHelper.showToastShort(
                    activity,
                    "Invalid args: biliapp.loginWithGoBackUrl(" + json + ")");
        }
    }

    /**
     * Must run on the UI thread and throws otherwise. Cancelling the pending login keeps its
     * continuation from loading a URL into a destroyed page.
     */
    @Override
    @CallSuper
    public void onActivityDestroy() {
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
            throw new IllegalStateException();
        }
        if (mRequestLoginTask != null) {
            mRequestLoginTask.setCancelled();
            mRequestLoginTask = null;
        }

        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper != null) {
            WebShare.INSTANCE.unRegisterShareResultCallback(contextWrapper.activity(), null);
        }
    }

    /**
     * Runs on the UI thread only. The login code completes the task with true only for RESULT_OK.
     * The QR code loads the scanned URI with history cleared when the result carries data. Both
     * codes are consumed even when nothing was pending; any other code returns false.
     */
    @Override
    @CallSuper
    public boolean onActivityResult(int requestCode, int resultCode, Intent intentData) {
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
            throw new IllegalStateException();
        }
        if (requestCode == REQUEST_LOGIN_FROM_JS) {
            if (mRequestLoginTask != null) {
                mRequestLoginTask.setResult(resultCode == Activity.RESULT_OK);
            }
            // Cleared even when no task was pending, so a late result cannot complete a later
            // login.
            mRequestLoginTask = null;
            return true;
        } else if (requestCode == REQUEST_SCAN_QR) {
            if (resultCode == Activity.RESULT_OK && intentData != null && intentData.getData() != null) {
                jumpToUri(intentData.getData(), true);
            }
            return true;
        }
        return false;
    }

    /**
     * Gives the press to JS only when a handler is set and none is in flight. With handler "h",
     * the first press calls h and returns true; a second press before success or error returns
     * false and reaches the host.
     */
    @Override
    @CallSuper
    public boolean onBackPressed() {
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
            throw new IllegalStateException();
        }

        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return false;
        }

        if (TextUtils.isEmpty(mBackHandler) || mCallingBack) {
            return false;
        }

        mCallingBack = true;

        JSONObject result = new JSONObject();
        WebProxy.jsonCallback(contextWrapper.webView(), mBackHandler, result);

        return true;
    }

    /**
     * A reloaded page has not registered a handler yet, so the previous page's handler and
     * in-flight flag are dropped.
     */
    @Override
    public void onWebReload() {

        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
            throw new IllegalStateException();
        }
        mBackHandler = null;
        mCallingBack = false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Replies with code 0 once the scanner is launched and -1 on a parse or launch failure. The
     * reply is sent only if callbackId was parsed before the failure, and the scanned URI itself
     * arrives later through onActivityResult.
     */
    @JavascriptInterface
    public void openQRScan(String json) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }

        JSONObject response = new JSONObject();
        String callbackId = null;
        try {
            JSONObject jsonObject = JSON.parseObject(json);

            callbackId = jsonObject.getString("callbackId");
            Routers.openQRScan(contextWrapper.activity(), REQUEST_SCAN_QR);
            response.put("code", 0);
        } catch (Exception e) {
            response.put("code", -1);
        }
        if (!TextUtils.isEmpty(callbackId)) {
            WebProxy.jsonCallback(contextWrapper.webView(), callbackId, response);
        }
    }

    /**
     * Uses three routes. The app-scheme loginWithGoBackUrl host starts a login using the gobackurl
     * query. A non-http URL, or one WebProxy.isBiliDomain accepts, is routed as an intent and gets
     * -1 if that fails. Every other http URL gets -1.
     */
    @JavascriptInterface
    public void openScheme(String json) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            final String url = jsonObject.getString("url");

            Uri uri = Uri.parse(url);
            int resultCode = 0;
            if ("bilibili".equals(uri.getScheme()) && "loginWithGoBackUrl".equals(uri.getHost())) {
                loginWithGoUrl(uri.getQueryParameter("gobackurl"));
            } else if (!url.startsWith("http") || WebProxy.isBiliDomain(uri)) {
                boolean result = Routers.intentTo(contextWrapper.activity(), uri);
                if (!result) {
                    resultCode = -1;
                }
            } else {
                // web links outside the bili domains are rejected
                resultCode = -1;
            }

            // On failure the reply adds a message, for example {"code": -1, "message": "invalid
            // url: <url>"}, and it is sent on the UI thread.
            final String callbackId = jsonObject.getString("callbackId");
            if (callbackId != null) {
                final JSONObject result = new JSONObject();
                result.put("code", resultCode);
                if (resultCode != 0) {
                    result.put("message", "invalid url: " + url);
                }
                mProxy.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                        if (contextWrapper == null) {
                            return;
                        }
                        WebProxy.evaluateJavascript(contextWrapper.webView(),
                                "window._biliapp.callback", callbackId, result);
                    }
                });
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            ToastHelper.showToastShort(
                    contextWrapper.activity(),
                    "Invalid args: biliapp.openScheme(" + json + ")");
        }
    }

    /**
     * A "handle" value replaces the stored handler and returns early. A missing value or a parse
     * failure toasts, then falls through and clears the handler.
     */
    @JavascriptInterface
    public void setBackHandler(String json) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(json);

            String backHandler = jsonObject.getString("handle");
            if (backHandler != null) {
                mBackHandler = backHandler;
                return;
            } else {
                ToastHelper.showToastShort(
                        contextWrapper.activity(),
                        "no handler!");
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            ToastHelper.showToastShort(
                    contextWrapper.activity(),
                    "Invalid args: biliapp.setBackHandler(" + json + ")");
        }
        mBackHandler = null;
    }

    /**
     * Passes the raw string on unparsed, so the behavior defines its format.
     */
    @JavascriptInterface
    public void setShareContent(String args) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }
        contextWrapper.behavior().setShareContent(args);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }

        contextWrapper.behavior().setTitle(title);
    }

    /**
     * The share window opens whether or not a callbackId is present. The result callback is
     * registered only when a callbackId is non-empty.
     */
    @JavascriptInterface
    public void showShareWindow(String args) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(args);
        final String callbackId = jsonObject.getString("callbackId");

        if (!TextUtils.isEmpty(callbackId)) {
            // One-shot: on the first result the callback unregisters itself and then parses. An
            // unparsable result is only logged, and the page gets no reply.
            WebShare.INSTANCE.registerShareResultCallback(contextWrapper.activity(), callbackId, json -> {
                WebShare.INSTANCE.unRegisterShareResultCallback(contextWrapper.activity(), callbackId);

                try {
                    WebProxy.jsonCallback(contextWrapper.webView(), callbackId, JSON.parseObject(json));
                } catch (Exception e) {
                    LogFacade.warn(TAG, "Can not parse share callback.", e);
                }
            });
        }

        contextWrapper.behavior().showShare(args);
    }

    /**
     * Shows nothing for empty input or a missing title. A parse failure shows an error toast and
     * then returns, because title stays null.
     */
    @JavascriptInterface
    public void showToast(String json) {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }

        if (TextUtils.isEmpty(json)) {
            return;
        }
        String title = null;
        try {
            JSONObject jsonObject = JSON.parseObject(json);

            title = jsonObject.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToastShort(
                    contextWrapper.activity().getApplicationContext(),
                    "Invalid args: biliapp.openScheme(" + json + ")");
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        final String message = title;
        mProxy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
                if (contextWrapper == null) {
                    return;
                }
                ToastHelper.showToastShort(
                        contextWrapper.activity(),
                        message);
            }
        });
    }

    /**
     * Clears only the in-flight flag. mBackHandler is kept, so the next back press calls the same
     * JS handler again.
     */
    @JavascriptInterface
    @Override
    public void success(String method) {
        if ("window._biliapp.callback".equals(method)) {
            mCallingBack = false;
        }
    }

    /**
     * Sends no reply to the page, and does nothing when no account service is available.
     */
    @JavascriptInterface
    public void updateUserInfo() {
        WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
        if (contextWrapper == null) {
            return;
        }
        AccountService accountService = BLRouter.INSTANCE.get(AccountService.class, "default");
        if (accountService == null) {
            return;
        }
        accountService.updateUserInfo();
    }
}
