/*
 * Exposes native actions to web pages through JavaScriptBridge: each nested JavaScriptMethod
 * subclass has @JavascriptInterface methods that take a fastjson JSONObject of arguments. They
 * answer later by passing a result to callbackToJavaScript under an id read from those arguments.
 * Work that touches views or activities is posted with runOnUiThread, and each posted block
 * fetches the proxy's Keeper again and stops if it is gone. Login is shared state: loginWithGoUrl
 * stores one static TaskCompletionSource and starts the login activity with request code 17. The
 * matching onActivityResult completes that source, which runs onLoginWithGoUrlResult on the UI
 * thread, and onActivityDestroy cancels any login still pending.
 */
package com.bilibili.lib.ui.webview2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.droid.ToastHelper;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliweb.share.WebShare;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.ui.PermissionsChecker;
import com.bilibili.lib.webcommon.R;
import com.bilibili.moduleservice.account.AccountService;

import tv.danmaku.android.log.LogFacade;

/**
 * Groups the bridge's method classes with static helpers for reading callback ids and for the
 * single login flow that Auth and Ability share.
 */
@Deprecated
public class JavaScriptMethods {
    /**
     * Request code used when starting the login activity; the onActivityResult overrides match on
     * it to claim the result.
     */
    private static final int REQUEST_LOGIN_FROM_JS = 17;
    private static final String TAG = "JavaScriptMethods";
    /**
     * Pending login outcome, static so that one login at a time is tracked across all method
     * instances; it is null when no login is waiting. It is replaced by loginWithGoUrl and cleared
     * by dealWithLoginResult, Ability.onActivityResult or loginCancel.
     */
    private static TaskCompletionSource<Boolean> sRequestLoginTask;

    /**
     * fastjson getString returns null for a missing key, and callers treat that the same as an
     * empty id through TextUtils.isEmpty.
     */
    static String getCallbackId(@NonNull JSONObject args) {
        return args.getString("callbackId");
    }

    /**
     * Unlike getCallbackId, the event name is itself the key, e.g. getEventId(args,
     * "onShareCallbackId") returns the value stored under "onShareCallbackId".
     */
    static String getEventId(@NonNull JSONObject args, @NonNull String eventName) {
        return args.getString(eventName);
    }

    /**
     * Completes the pending login with true only for RESULT_OK, so a cancelled or failed login
     * activity yields false. It returns true to mark code 17 as consumed even when no login was
     * pending, and it always clears the field so a later result cannot complete an old task.
     */
    static boolean dealWithLoginResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_LOGIN_FROM_JS) {
            if (sRequestLoginTask != null) {
                sRequestLoginTask.setResult(resultCode == Activity.RESULT_OK);
            }
            sRequestLoginTask = null;
            return true;
        }
        return false;
    }

    /**
     * Container-level actions: report web container info and close the browser.
     */
    @Deprecated
    public static final class Basic extends JavaScriptBridge.JavaScriptMethod {
        @JavascriptInterface
        public JSONObject getContainerInfo(JSONObject args) {
            // The info goes to the callback when an id is given, and is also returned directly to
            // the JavaScript caller.
            JSONObject info = mProxy.getReliableContextWrapper().behavior().getWebContainerInfo();
            final String callback = getCallbackId(args);
            if (!TextUtils.isEmpty(callback)) {
                callbackToJavaScript(callback, info);
            }
            return info;
        }

        @JavascriptInterface
        public JSONObject closeBrowser(JSONObject args) {
            // Closing happens on the UI thread; the method returns null at once without waiting
            // for it.
            runOnUiThread(() -> {
                WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
                if (keeper == null) {
                    return;
                }
                keeper.behavior().closeBrowser();
            });
            return null;
        }
    }

    /**
     * Account access for pages: reading the current user info and starting login, plus the
     * activity hooks that complete or cancel that login.
     */
    public static final class Auth extends JavaScriptBridge.JavaScriptMethod {
        private static final String TAG = "JavaScriptMethodGlobal.Auth";

        @JavascriptInterface
        public JSONObject getUserInfo(JSONObject args) {
            // Starts as an empty object, so an absent account service, a null info string or a
            // thrown error all return {}.
            JSONObject userInfo = new JSONObject();
            try {
                String callback = getCallbackId(args);
                // A callback id is required; its absence is thrown and ends in the toast below
                // rather than in a silent return.
                if (TextUtils.isEmpty(callback)) {
                    throw new IllegalArgumentException("no callback id");
                }

                AccountService accounts = BLRouter.INSTANCE.get(AccountService.class, "default");
                String infoStr = null;
                if (accounts != null) {
                    infoStr = accounts.getUserInfo(null);
                }
                // The callback fires only when user info text was obtained; otherwise the page
                // gets no callback.
                if (infoStr != null) {
                    userInfo = JSON.parseObject(infoStr);
                    callbackToJavaScript(callback, userInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("Invalid args: #getUserInfo(" + args + ")");
            }
            return userInfo;
        }

        @JavascriptInterface
        public JSONObject login(JSONObject args) {
            try {
                // The target page comes from "callbackUrl", falling back to "url"; if both are
                // empty, no page is loaded after login.
                String goUrl = args.getString("callbackUrl");
                if (TextUtils.isEmpty(goUrl)) {
                    goUrl = args.getString("url");
                }
                // The login result is reported to the id stored under "onLoginCallbackId" as
                // {"state":1} or {"state":0}.
                loginWithGoUrl(this, goUrl, getEventId(args, "onLoginCallbackId"));
            } catch (Exception e) {
                LogFacade.warn(TAG, e);
                toast("Invalid args: #login(" + args + ")");
            }
            return null;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // must be called on the main thread
            if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
                // Off the UI thread this throws instead of touching the static login task.
                throw new IllegalStateException();
            }
            // Returning true tells the caller that the result for code 17 was handled here.
            return dealWithLoginResult(requestCode, resultCode);
        }

        @Override
        public void onActivityDestroy() {
            if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
                throw new IllegalStateException();
            }
            // When the activity is destroyed, any pending login is cancelled and the static field
            // is cleared.
            loginCancel();
        }
    }

    /**
     * Share actions: store share content or open the share window, and pass the share result back
     * to the page.
     */
    @Deprecated
    public static final class Share extends JavaScriptBridge.JavaScriptMethod {
        @Override
        public void attachProxy(@NonNull WebProxy proxy) {
            super.attachProxy(proxy);
        }

        @JavascriptInterface
        public JSONObject setShareContent(JSONObject args) {
            WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
            // Share results are forwarded only if the page supplied "onShareCallbackId" and a
            // Keeper exists when this runs.
            final String callbackId = getEventId(args, "onShareCallbackId");
            if (!TextUtils.isEmpty(callbackId)) {
                if (keeper != null) {
                    // Registered under a null key, the same key that onActivityDestroy
                    // unregisters, so this callback stays registered for later share results until
                    // then.
                    WebShare.INSTANCE.registerShareResultCallback(keeper.activity(), null,
                            s -> {
                                try {
                                    // The result string is parsed as JSON; text that cannot be
                                    // parsed is logged and the page gets nothing.
                                    callbackToJavaScript(callbackId, JSON.parseObject(s));
                                } catch (Exception e) {
                                    LogFacade.warn(TAG, "Can not parse share callback.", e);
                                }
                            });
                }
            }
            runOnUiThread(() -> {
                WebProxy.Keeper ks = mProxy.getReliableContextWrapper();
                if (ks == null) {
                    return;
                }

                // The whole argument object is handed on, serialized again as a JSON string.
                ks.behavior().setShareContent(JSON.toJSONString(args));
            });
            return null;
        }

        @JavascriptInterface
        public JSONObject showShareWindow(JSONObject args) {
            final WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
            final String callbackId = getEventId(args, "onShareCallbackId");
            if (!TextUtils.isEmpty(callbackId)) {
                if (keeper != null) {
                    // Registered under the callback id itself, so windows opened with different
                    // ids keep separate callbacks.
                    WebShare.INSTANCE.registerShareResultCallback(keeper.activity(), callbackId,
                            s -> {
                                // Unregisters itself on the first result, so each id is answered
                                // at most once.
                                WebShare.INSTANCE.unRegisterShareResultCallback(keeper.activity(), callbackId);
                                try {
                                    callbackToJavaScript(callbackId, JSON.parseObject(s));
                                } catch (Exception e) {
                                    LogFacade.warn(TAG, "Can not parse share callback.", e);
                                }
                            });
                }
            }
            runOnUiThread(() -> {
                WebProxy.Keeper keeper1 = mProxy.getReliableContextWrapper();
                if (keeper1 == null) return;

                keeper1.behavior().showShare(JSON.toJSONString(args));
            });
            return null;
        }

        @Override
        public void onActivityDestroy() {
            WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
            if (keeper != null) {
                // Removes only the null-key callback from setShareContent; callbacks keyed by id
                // from showShareWindow unregister themselves.
                WebShare.INSTANCE.unRegisterShareResultCallback(keeper.activity(), null);
            }
        }
    }

    /**
     * Window and toolbar changes requested by the page, all applied on the UI thread.
     */
    public static final class UI extends JavaScriptBridge.JavaScriptMethod {
        @JavascriptInterface
        public JSONObject setStatusBarVisibility(final JSONObject args) {
            runOnUiThread(() -> {
                WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
                if (keeper == null) {
                    return;
                }

                // Skips activities that are finishing or have no window, so flags are not set on a
                // window being torn down.
                if (keeper.activity().getWindow() == null || keeper.activity().isFinishing()) {
                    return;
                }

                // fastjson getIntValue gives 0 for a missing key, so only a nonzero "isShow" keeps
                // the status bar: {} or {"isShow":0} set FLAG_FULLSCREEN, while {"isShow":1}
                // clears it.
                if (args.getIntValue("isShow") == 0) {
                    keeper.activity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    keeper.activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            });
            return null;
        }

        @JavascriptInterface
        public JSONObject hideNavigation(final JSONObject args) {
            runOnUiThread(() -> {
                WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
                if (keeper == null) {
                    return;
                }

                keeper.behavior().hideNavigation();
            });
            return null;
        }

        @JavascriptInterface
        public JSONObject setTitle(final JSONObject args) {
            final String title = args.getString("title");
            // An empty or missing title is ignored without posting any work.
            if (TextUtils.isEmpty(title)) {
                return null;
            }
            runOnUiThread(() -> {
                WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
                if (keeper == null) {
                    return;
                }

                AppCompatActivity activity = keeper.activity();
                // Activities without a support action bar are left unchanged.
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setTitle(title);
                }

            });
            return null;
        }
    }

    /**
     * General abilities: dialogs, location, opening schemes and the clipboard, plus the same login
     * activity hooks as Auth.
     */
    public static final class Ability extends JavaScriptBridge.JavaScriptMethod {
        @JavascriptInterface
        public JSONObject alert(final JSONObject args) {
            try {
                String type = args.getString("type");
                // Only type "confirm" builds the dialog with up to three buttons; any other or
                // missing type shows a single-button alert.
                if (!TextUtils.isEmpty(type) && type.equals("confirm")) {
                    String title = args.getString("title");
                    String message = args.getString("message");
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mProxy.getReliableContextWrapper().activity())
                            .setTitle(title)
                            .setMessage(message);
                    String button1 = args.getString("confirmButton");
                    String button2 = args.getString("cancelButton");
                    String button3 = args.getString("neutralButton");
                    // One listener serves all three buttons and picks the callback key from the
                    // button pressed, so a confirm dialog can report to three different ids.
                    DialogInterface.OnClickListener listener = (dialog, which) -> {
                        String callback = null;
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                callback = getEventId(args, "onConfirmCallbackId");
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                callback = getEventId(args, "onCancelCallbackId");
                                break;
                            case DialogInterface.BUTTON_NEUTRAL:
                                callback = getEventId(args, "onNeutralCallbackId");
                                break;
                        }
                        WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
                        if (keeper == null) {
                            return;
                        }
                        // Callbacks carry no payload; the id alone tells the page which button was
                        // pressed.
                        if (!TextUtils.isEmpty(callback)) {
                            callbackToJavaScript(callback);
                        }
                    };
                    // Each button is added only when its label is non-empty, so
                    // {"type":"confirm","confirmButton":"OK"} yields a one-button dialog.
                    if (!TextUtils.isEmpty(button1)) {
                        builder.setPositiveButton(button1, listener);
                    }
                    if (!TextUtils.isEmpty(button2)) {
                        builder.setNegativeButton(button2, listener);
                    }
                    if (!TextUtils.isEmpty(button3)) {
                        builder.setNeutralButton(button3, listener);
                    }
                    builder.create().show();
                } else {
                    String title = args.getString("title");
                    String message = args.getString("message");
                    String button = args.getString("confirmButton");
                    AlertDialog.Builder builder = new AlertDialog.Builder(mProxy.getReliableContextWrapper().activity())
                            .setTitle(title)
                            .setMessage(message);
                    final String id = getEventId(args, "onConfirmCallbackId");
                    // With no "onConfirmCallbackId", the button gets a null listener and only
                    // closes the dialog.
                    builder.setPositiveButton(button, !TextUtils.isEmpty(id) ?
                            (dialog, which) -> {
                                WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
                                if (keeper == null) {
                                    return;
                                }

                                callbackToJavaScript(id);
                            } : null);
                    builder.create().show();
                }
            } catch (Exception e) {
                // Any exception while reading the arguments or building the dialog ends in a toast
                // that echoes the arguments.
                e.printStackTrace();
                toast("Invalid args: #alert(" + args + ")");
            }
            return null;
        }

        @JavascriptInterface
        public JSONObject getLocation(JSONObject args) {
            String callback = getCallbackId(args);
            // Without a callback id there is nowhere to send a location, so no permission is
            // requested.
            if (TextUtils.isEmpty(callback)) {
                return null;
            }

            // Asks for coarse location with request code 153 and a tip string; the continuation
            // runs on the UI thread whether or not permission was granted.
            PermissionsChecker.grantPermissions(
                    mProxy.getReliableContextWrapper().activity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_CODE_PERMISSION_LOCATION,
                    R.string.permission_tips_dialog_msg_request_location_common)
                    .continueWith(task -> runLocationRequest(args, callback, task), Task.UI_THREAD_EXECUTOR);
            return null;
        }

        @JavascriptInterface
        public JSONObject openScheme(final JSONObject args) {
            // The Keeper is fetched first because the error toast in the catch block needs its
            // activity.
            WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
            if (keeper == null) {
                return null;
            }

            try {
                String url = args.getString("url");
                Uri uri = Uri.parse(url);
                int errorCode = 0;
                if ("bilibili".equals(uri.getScheme()) &&
                        "loginWithGoBackUrl".equals(uri.getHost())) {
                    loginWithGoUrl(this, uri.getQueryParameter("gobackurl"), null);
                } else if (!url.startsWith("http") || WebProxy.isBiliDomain(Uri.parse(url))) {
                    // own scheme or own domain
                    boolean isIntentSuccess = Routers.intentTo(keeper.activity(), uri);
                    if (!isIntentSuccess) {
                        errorCode = -1;
                    }
                } else {
                    // foreign web url
                    errorCode = -1;
                }

                // The result goes to the callback on the UI thread, e.g.
                // {"code":-1,"message":"invalid url: ..."} for an http address outside those
                // domains, or {"code":0} after a successful route or a login start.
                final String callback = getCallbackId(args);
                if (!TextUtils.isEmpty(callback)) {
                    final JSONObject result = new JSONObject();
                    result.put("code", errorCode);
                    if (errorCode != 0) {
                        result.put("message", "invalid url: " + url);
                    }
                    mProxy.runOnUiThread(() -> {
                        WebProxy.Keeper kk = mProxy.getReliableContextWrapper();
                        if (kk == null) {
                            return;
                        }

                        callbackToJavaScript(callback, result);
                    });
                }
            } catch (Exception e) {
                // Errors while reading or routing the url are logged and shown as a toast on the
                // Keeper's activity.
                LogFacade.warn(TAG, e);
                ToastHelper.showToastShort(
                        keeper.activity(),
                        "Invalid args: #openScheme(" + args + ")");
            }
            return null;
        }

        @JavascriptInterface
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public JSONObject copyToClipboard(final JSONObject args) {
            runOnUiThread(() -> {
                WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
                if (keeper == null) {
                    return;
                }

                try {
                    // Arguments are read inside the posted block; without a callback id the text
                    // is still copied but nothing is reported.
                    String callback = getCallbackId(args);
                    String content = args.getString("content");
                    ClipboardManager manager = (ClipboardManager)
                            keeper.activity().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (manager == null) {
                        return;
                    }

                    ClipData clip = ClipData.newPlainText("content", content);
                    manager.setPrimaryClip(clip);

                    JSONObject result = new JSONObject();
                    // Success is checked by reading the clip back: code 0 only when the first
                    // item's text equals the non-empty content, so copying "" reports -1.
                    if (manager.getPrimaryClip().getItemCount() > 0 &&
                            !TextUtils.isEmpty(content) &&
                            content.contentEquals(manager.getPrimaryClip().getItemAt(0).getText())) {
                        result.put("code", 0);
                    } else {
                        result.put("code", -1);
                    }
                    if (!TextUtils.isEmpty(callback)) {
                        callbackToJavaScript(callback, result);
                    }
                } catch (Exception e) {
                    LogFacade.warn(TAG, e);
                }
            });
            return null;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // must be called on the main thread
            if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
                throw new IllegalStateException();
            }
            // Same handling as dealWithLoginResult: request code 17 completes and clears the
            // shared login task.
            if (requestCode == REQUEST_LOGIN_FROM_JS) {
                if (sRequestLoginTask != null) {
                    sRequestLoginTask.setResult(resultCode == Activity.RESULT_OK);
                }
                sRequestLoginTask = null;
                return true;
            }
            return false;
        }

        @Override
        public void onActivityDestroy() {
            if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
                throw new IllegalStateException();
            }
            // Cancels the shared login when this activity goes away.
            loginCancel();
        }

        /**
         * Evaluates to 128 | 25 = 153 and is used as the permission request code in getLocation.
         */
        private static final int REQUEST_CODE_PERMISSION_LOCATION = 1 << 7 | 25;

        /**
         * Continuation for getLocation that returns Void to fit continueWith. It stops if the
         * Keeper is gone; otherwise it calls Routers.getLocationNew with the application context,
         * the page's "type" as purpose and whether the permission task was cancelled.
         */
        private Void runLocationRequest(JSONObject args, String callback, Task<Boolean> task) {
            WebProxy.Keeper keeper = mProxy.getReliableContextWrapper();
            if (keeper == null) {
                return null;
            }

            String purpose = args.getString("type");
            Routers.getLocationNew(keeper.activity().getApplicationContext(),
                    result -> {
                        // The location result arrives later, so the Keeper is checked again before
                        // calling back.
                        WebProxy.Keeper kk = mProxy.getReliableContextWrapper();
                        if (kk == null) {
                            return;
                        }

                        callbackToJavaScript(callback, result);
                    }, purpose, task.isCancelled());
            return null;
        }
    }

    /**
     * Continuation for loginWithGoUrl, run on the UI thread after the shared login task completes.
     */
    static Void onLoginWithGoUrlResult(String goUrl,
                                       JavaScriptBridge.JavaScriptMethod mthd,
                                       String callback,
                                       Task<Boolean> task)
            throws Exception {
        int logined = 0;
        // A true result means the user is logged in; it is turned into 1 or 0 for the branch
        // below.
        if (task.getResult()) {
            logined = 1;
        }

        if (logined > 0) {
            // After login the page loads goUrl, if one was given, before the callback {"state":1}
            // is sent; a missing Keeper stops both.
            if (!TextUtils.isEmpty(goUrl)) {
                WebProxy.Keeper keeper = mthd.mProxy.getReliableContextWrapper();
                if (keeper == null) {
                    return null;
                }
                keeper.behavior().loadNewUrl(Uri.parse(goUrl), true);
            }
            if (!TextUtils.isEmpty(callback)) {
                JSONObject result = new JSONObject();
                result.put("state", 1);
                mthd.callbackToJavaScript(callback, result);
            }
        } else {
            // A false result reports {"state":0} and leaves the page where it is.
            if (!TextUtils.isEmpty(callback)) {
                JSONObject result = new JSONObject();
                result.put("state", 0);
                mthd.callbackToJavaScript(callback, result);
            }
        }
        return null;
    }

    /**
     * Starts one login flow whose outcome reaches onLoginWithGoUrlResult; the account check and
     * the activity launch are posted to the UI thread.
     */
    static void loginWithGoUrl(@NonNull final JavaScriptBridge.JavaScriptMethod mthd,
                               final String goUrl,
                               final String callback) {
        // An earlier login that has not finished is cancelled, so the field tracks only the newest
        // request.
        if (sRequestLoginTask != null) {
            if (!sRequestLoginTask.getTask().isCompleted()) {
                sRequestLoginTask.setCancelled();
            }
        }
        // The new source is created before the work is posted, so the continuation attached at the
        // end waits on this task even if the posted block finishes first.
        sRequestLoginTask = new TaskCompletionSource<>();

        mthd.mProxy.runOnUiThread(() -> {
            WebProxy.Keeper keeper = mthd.mProxy.getReliableContextWrapper();
            if (keeper == null) {
                return;
            }

            String loginState = null;
            AccountService accounts = BLRouter.INSTANCE.get(AccountService.class, "default");
            if (accounts != null) {
                loginState = accounts.getUserInfo(null);
            }
            if (!TextUtils.isEmpty(loginState)) {
                try {
                    // Text that cannot be parsed, or a missing "state" whose null fails unboxing,
                    // falls into the ignored catch and continues to the login page.
                    JSONObject state = JSON.parseObject(loginState);
                    // Already signed in: user info such as {"state":1} resolves the task as true
                    // without opening the login page.
                    if (state != null && state.getInteger("state") == 1) {
                        //已登录
                        sRequestLoginTask.setResult(true);
                        return;
                    }
                } catch (Exception ignored) {
                }
            }

            // Otherwise opens the login activity with request code 17; its result comes back
            // through onActivityResult to complete sRequestLoginTask.
            BLRouter.routeTo(new RouteRequest.Builder("activity://main/login/")
                            .requestCode(REQUEST_LOGIN_FROM_JS)
                            .build(),
                    keeper.activity()
            );
        });

        // The continuation is attached to the task created in this call and runs on the UI thread
        // once that task is resolved.
        sRequestLoginTask.getTask().continueWith(task -> onLoginWithGoUrlResult(goUrl, mthd, callback, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Cancels and clears the pending login; does nothing when no login is waiting.
     */
    static void loginCancel() {
        if (sRequestLoginTask != null) {
            sRequestLoginTask.setCancelled();
            sRequestLoginTask = null;
        }
    }
}
