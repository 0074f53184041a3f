/*
 * Exposes native actions to web pages as methods a WebView can call from JavaScript, and sends
 * results back to the page as JSON callbacks. Each bridge method first asks the attached
 * WebProxyV2 for its Keeper and does nothing when none is available. It then parses its JSON
 * argument string, acts, and posts UI work and callbacks through the proxy. Login and QR scanning
 * launch activities whose outcome returns through onActivityResult, which the host must forward;
 * login completion flows through a shared TaskCompletionSource. A page-registered back handler
 * lives in fields shared by onBackPressed, success, error and onWebReload, which together keep at
 * most one back callback in flight.
 */
package com.bilibili.lib.jsbridge.legacy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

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
 * Subclasses may override onInterceptOpenScheme and jumpToUri; overrides of the CallSuper
 * lifecycle methods must call through so the login task and the request codes keep working.
 */
public class JavaScriptBridgeCommV2 {

    private static final String TAG = "JavaScriptBridgeComm";

    /**
     * onActivityResult claims every result carrying 17 or 18, so the host should not reuse these
     * codes for its own requests.
     */
    private static final int REQUEST_LOGIN_FROM_JS = 17;
    private static final int REQUEST_SCAN_QR = 18;
    /**
     * Only passed to PermissionsChecker.grantPermissions in getLocation; onActivityResult never
     * checks it.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 153;

    /**
     * Must be set through attachProxy before any other method runs, because every method
     * dereferences it without a null check.
     */
    @NonNull
    protected WebProxyV2 mProxy;

    /**
     * Callback name registered by the page through setBackHandler; while it is set, onBackPressed
     * calls it instead of letting the host handle the press.
     */
    private String mBackHandler;
    /**
     * True from the moment a back callback is sent until success or error answers it, so repeated
     * presses do not queue more calls to the page.
     */
    private boolean mCallingBack;
    /**
     * Pending login started by loginWithGoUrl. onActivityResult completes it with true for
     * RESULT_OK, and it is cancelled on destroy or when a newer login replaces it.
     */
    private TaskCompletionSource<Boolean> mRequestLoginTask;

    @CallSuper
    public void onActivityDestroy() {
        // Fails fast off the UI thread, because the login task and the back-handler fields are
        // also touched from callbacks posted to the UI thread.
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
            throw new IllegalStateException();
        }
        if (mRequestLoginTask != null) {
            // Cancelling rather than only dropping the task means the onSuccess continuation in
            // loginWithGoUrl never runs, so no URL is loaded into a page that is going away.
            mRequestLoginTask.trySetCancelled();
            mRequestLoginTask = null;
        }
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper != null) {
            WebShare.INSTANCE.unRegisterShareResultCallback(wrapper.activity(), null);
        }
    }

    @CallSuper
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
            throw new IllegalStateException();
        }
        // Both bridge request codes return true so the caller treats the result as consumed, even
        // when the login task is already gone.
        if (requestCode == REQUEST_LOGIN_FROM_JS) {
            if (mRequestLoginTask != null) {
                // trySetResult has no effect if the task was already cancelled, for example by a
                // second login request that replaced it.
                mRequestLoginTask.trySetResult(resultCode == Activity.RESULT_OK);
            }
            mRequestLoginTask = null;
            return true;
        } else if (requestCode == REQUEST_SCAN_QR) {
            // Acted on only when the result carries a URI. jumpToUri then loads it with history
            // cleared, and only if its text starts with http.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri url = data.getData();
                jumpToUri(url, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Must be called before the bridge is exposed to JavaScript.
     */
    public void attachProxy(@NonNull WebProxyV2 proxy) {
        mProxy = proxy;
    }

    /**
     * These four hooks are empty and, unlike the others, not CallSuper, so subclasses may override
     * them freely.
     */
    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    @CallSuper
    public boolean onBackPressed() {
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
            throw new IllegalStateException();
        }
        // Without a live Keeper the press is not consumed, and the host handles it normally.
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return false;
        }
        // Only one back callback is in flight at a time. A second press while mCallingBack is true
        // falls through and returns false, so the default back action runs.
        if (!TextUtils.isEmpty(mBackHandler) && !mCallingBack) {
            mCallingBack = true;
            // The flag is cleared by success, or by error, which also drops the handler and
            // replays the back press.
            WebProxyV2.jsonCallback(wrapper.webView(), mBackHandler, new JSONObject());
            return true;
        }
        return false;
    }

    public void onWebReload() {
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) {
            throw new IllegalStateException();
        }
        // A reloaded page may not define the old handler, so the registration and any in-flight
        // state are discarded.
        mBackHandler = null;
        mCallingBack = false;
    }

    /**
     * JavascriptInterface methods run on a WebView background thread rather than the UI thread,
     * which is why UI work in this class is posted through mProxy.runOnUiThread.
     */
    @JavascriptInterface
    public void updateUserInfo() {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        // The service is looked up on every call; if it is missing, the call does nothing.
        AccountService accountService = BLRouter.INSTANCE.get(AccountService.class, "default");
        if (accountService == null) {
            return;
        }
        accountService.updateUserInfo();
    }

    @JavascriptInterface
    public void loginWithGoBackUrl(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        final Activity activity = wrapper.activity();
        JSONObject jsonParams;
        try {
            // Expects JSON with an optional url to open after a successful login and an optional
            // callbackId.
            jsonParams = JSON.parseObject(args);

            String goUrl = jsonParams.getString("url");
            // Starts the login before replying. The reply below reports code 0 as soon as the
            // login is requested, not when it finishes.
            loginWithGoUrl(goUrl);

            final String jsCallback = jsonParams.getString("callbackId");
            if (jsCallback != null) {
                final JSONObject data = new JSONObject();
                data.put("code", 0);
                mProxy.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                        if (wrapper == null) {
                            return;
                        }
                        WebProxyV2.evaluateJavascript(wrapper.webView(), "window._biliapp.callback", jsCallback, data);
                    }
                });
            }
        } catch (Exception e) {
            // A missing or malformed args string fails here, and the raw args are shown in a
            // toast.
            LogFacade.warn(TAG, e);
            ToastHelper.showToastShort(activity, "Invalid args: biliapp.loginWithGoBackUrl(" + args + ")");
        }
    }

    @JavascriptInterface
    public void jumpToScheme(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        final Activity activity = wrapper.activity();

        try {
            JSONObject jsonObject = JSON.parseObject(args);
            // A missing url makes Uri.parse throw, which lands in the catch and shows the toast.
            final Uri url = Uri.parse(jsonObject.getString("url"));
            String scheme = url.getScheme();
            // A bilibili: link is routed natively and the web activity finishes. An http or https
            // link replaces the current page with history cleared. Any other scheme is ignored.
            if ("bilibili".equals(scheme)) {
                // finish runs whether or not routing succeeded, because the boolean from intentTo
                // is not checked.
                Routers.intentTo(activity, url);
                activity.finish();
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                mProxy.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                        if (wrapper == null) {
                            return;
                        }
                        wrapper.behavior().loadNewUrl(url, true);
                    }
                });
            }
            final String jsCallback = jsonObject.getString("callbackId");
            if (jsCallback != null) {
                LogFacade.warn(TAG, "jumpToScheme no callback!");
            }

        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            ToastHelper.showToastShort(activity, "Invalid args: biliapp.openScheme(" + args + ")");
        }
    }

    @JavascriptInterface
    public void openScheme(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        final Activity activity = wrapper.activity();

        try {
            JSONObject jsonObject = JSON.parseObject(args);
            String stringUrl = jsonObject.getString("url");
            Uri url = Uri.parse(stringUrl);
            // The page receives -1 unless one of the branches below handles the URL.
            int state = -1;
            if ("bilibili".equals(url.getScheme()) && "loginWithGoBackUrl".equals(url.getHost())) {
                String goUrl = url.getQueryParameter("gobackurl");
                loginWithGoUrl(goUrl);
                state = 0;
            } else if (("bilibili".equals(url.getScheme()) && onInterceptOpenScheme(url))
                    || ((!stringUrl.startsWith("http") || WebProxyV2.isBiliDomain(url)) && Routers.intentTo(activity, url))) {
                // Reached when onInterceptOpenScheme claims a bilibili: URL, or when routing
                // succeeds for a URL that either does not start with http or passes
                // WebProxyV2.isBiliDomain. A bilibili: URL the hook declines still gets a router
                // attempt. An http URL outside those domains is never routed and reports -1.
                state = 0;
            }

            final String jsCallback = jsonObject.getString("callbackId");
            if (jsCallback != null) {
                final JSONObject data = new JSONObject();
                // code is 0 on success. On failure, message carries the original url string so the
                // page can see what was rejected.
                data.put("code", state);
                if (state != 0) {
                    data.put("message", "invalid url: " + stringUrl);
                }
                mProxy.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                        if (wrapper == null) {
                            return;
                        }
                        WebProxyV2.evaluateJavascript(wrapper.webView(), "window._biliapp.callback", jsCallback, data);
                    }
                });

            }

        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            ToastHelper.showToastShort(activity, "Invalid args: biliapp.openScheme(" + args + ")");
        }
    }

    @JavascriptInterface
    public int getNetStatus() {
        // Answers synchronously with the page's codes: 2 for Wi-Fi, 1 for mobile, and 0 for
        // anything else, including no network.
        int type = ConnectivityMonitor.getInstance().getNetwork();
        if (type == ConnectivityMonitor.NETWORK_WIFI) {
            return 2;
        } else if (type == ConnectivityMonitor.NETWORK_MOBILE) {
            return 1;
        } else {
            return 0;
        }
    }

    @JavascriptInterface
    public void getUserInfo(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        final Activity activity = wrapper.activity();
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            String jsCallback = jsonObject.getString("callbackId");
            // Without a callback id there is nowhere to send the info, so the call is treated as
            // invalid args and reported with a toast.
            if (jsCallback == null) {
                throw new IllegalArgumentException("no callback id");
            }

            AccountService accountService = BLRouter.INSTANCE.get(AccountService.class, "default");
            if (accountService == null) {
                return;
            }
            // The legacy user info arrives as a JSON string. When it is null, the page receives no
            // callback at all.
            String userInfo = accountService.getUserInfoLegacy();
            if (userInfo != null) {
                JSONObject data = JSON.parseObject(userInfo);
                WebProxyV2.jsonCallback(wrapper.webView(), jsCallback, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToastShort(activity, "Invalid args: biliapp.getUserInfo(" + args + ")");
        }
    }

    @JavascriptInterface
    public void showToast(final String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        // Empty args and an empty or missing title both return silently. Malformed JSON shows an
        // error toast first and then returns, because title stays null.
        if (TextUtils.isEmpty(args)) {
            return;
        }

        String title = null;
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            title = jsonObject.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToastShort(wrapper.activity().getApplicationContext(), "Invalid args: biliapp.openScheme(" + args + ")");
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }

        // Copied to a final local so the posted Runnable can capture it.
        final String message = title;
        mProxy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                if (wrapper == null) {
                    return;
                }
                ToastHelper.showToastShort(wrapper.activity(), message);
            }
        });
    }

    @JavascriptInterface
    public void closeBrowser() {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        wrapper.behavior().closeBrowser();
    }

    @JavascriptInterface
    public void setBackHandler(final String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        final Activity activity = wrapper.activity();
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            String handle = jsonObject.getString("handle");
            // A present handle replaces any earlier one and returns. A missing handle or bad JSON
            // shows a toast and falls through to clear the registration.
            if (handle != null) {
                mBackHandler = handle;
                return;
            }
            ToastHelper.showToastShort(activity, "no handler!");
        } catch (Exception e) {
            LogFacade.warn(TAG, e);//args格式有异常
            ToastHelper.showToastShort(activity, "Invalid args: biliapp.setBackHandler(" + args + ")");
        }
        // Reached only on failure, so a bad call also removes any earlier back interception.
        mBackHandler = null;
    }

    @JavascriptInterface
    public void success(String proxy) {
        // The page calls this to acknowledge a callback. Only acknowledgements for
        // window._biliapp.callback clear mCallingBack, which lets the next back press reach the
        // handler again.
        if ("window._biliapp.callback".equals(proxy)) {
            mCallingBack = false;
        }
    }

    @JavascriptInterface
    public void error(String proxy) {
        // When the page reports that its back handler failed, the handler is dropped and the press
        // is replayed on the activity. With mBackHandler now null, this bridge's onBackPressed no
        // longer intercepts it.
        if ("window._biliapp.callback".equals(proxy) && mCallingBack) {
            mProxy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallingBack = false;
                    mBackHandler = null;
                    WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                    if (wrapper == null) {
                        return;
                    }
                    wrapper.activity().onBackPressed();
                }
            });
        }
    }

    @JavascriptInterface
    public void getLocation(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        final Activity activity = wrapper.activity();
        // Missing args or callbackId return silently, because there would be no way to answer.
        if (TextUtils.isEmpty(args)) {
            return;
        }
        final JSONObject jsonParams = JSON.parseObject(args);
        final String callbackId = jsonParams.getString("callbackId");
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }

        String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
        // The continuation runs whether or not the permission was granted. A cancelled permission
        // task is passed on as the isCancelled flag instead of stopping the lookup.
        PermissionsChecker.grantPermissions(activity,
                permissions, REQUEST_CODE_PERMISSION_LOCATION, R.string.permission_tips_dialog_msg_request_location_common)
                .continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task task) throws Exception {
                        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                        if (wrapper == null) {
                            return null;
                        }
                        // The page-supplied type is passed unchanged to Routers.getLocation as
                        // locationType.
                        final int type = jsonParams.getInteger("type");
                        Routers.getLocation(wrapper.activity().getApplicationContext(), new Action.Callback<JSONObject>() {
                            @Override
                            public void onActionDone(JSONObject result) {
                                WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                                if (wrapper == null) {
                                    return;
                                }
                                // The service result is forwarded unchanged. A null result never
                                // reaches this point, because Routers drops it.
                                WebProxyV2.jsonCallback(wrapper.webView(), callbackId, result);
                            }
                        }, type, task.isCancelled());
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        wrapper.behavior().setTitle(title);
    }

    @JavascriptInterface
    public void setShareContent(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        // The raw args string is passed on unparsed; the behavior decides how to read it.
        wrapper.behavior().setShareContent(args);
    }

    @JavascriptInterface
    public void openQRScan(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String jsCallback = null;
        try {
            JSONObject jsonParams = JSON.parseObject(args);
            jsCallback = jsonParams.getString("callbackId");
            Routers.openQRScan(wrapper.activity(), REQUEST_SCAN_QR);
            // code 0 means the scan screen was requested, not that a code was read. The scanned
            // URI arrives later through onActivityResult with REQUEST_SCAN_QR.
            jsonObject.put("code", 0);
        } catch (Exception e) {
            // If parsing fails, jsCallback stays null, so -1 is sent only when the failure came
            // after the id was read, such as from routing.
            jsonObject.put("code", -1);
        }
        if (!TextUtils.isEmpty(jsCallback)) {
            WebProxyV2.jsonCallback(wrapper.webView(), jsCallback, jsonObject);
        }
    }

    @JavascriptInterface
    public void alert(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            String title = jsonObject.getString("title");
            String message = jsonObject.getString("message");
            String okButton = jsonObject.getString("button");
            // The builder is filled in on the bridge thread; only create and show are posted to
            // the UI thread.
            final AlertDialog.Builder builder = new AlertDialog.Builder(wrapper.activity())
                    .setTitle(title)
                    .setMessage(message);
            final String callbackId = jsonObject.getString("callbackId");
            DialogInterface.OnClickListener clickListener = null;
            // With no callbackId the listener stays null, and the button only dismisses the
            // dialog.
            if (callbackId != null) {
                clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                        if (wrapper == null) {
                            return;
                        }
                        WebProxyV2.jsonCallback(wrapper.webView(), callbackId, new JSONObject());
                    }
                };
            }
            builder.setPositiveButton(okButton, clickListener);
            mProxy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.create().show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToastShort(wrapper.activity(), "Invalid args: biliapp.alert(" + args + ")");
        }
    }

    @JavascriptInterface
    public void confirm(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            String title = jsonObject.getString("title");
            String message = jsonObject.getString("message");
            String okButton = jsonObject.getString("okButton");
            String cancelButton = jsonObject.getString("cancelButton");
            final AlertDialog.Builder builder = new AlertDialog.Builder(wrapper.activity())
                    .setTitle(title)
                    .setMessage(message);
            final String callbackId = jsonObject.getString("callbackId");
            DialogInterface.OnClickListener clickListener = null;
            if (callbackId != null) {
                // One listener serves both buttons and tells them apart by which, so ret is true
                // only for the positive button. Dismissing without a button sends no callback.
                clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject data = new JSONObject();
                        boolean ret = (which == DialogInterface.BUTTON_POSITIVE);
                        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                        if (wrapper == null) {
                            return;
                        }
                        data.put("ret", ret);
                        WebProxyV2.jsonCallback(wrapper.webView(), callbackId, data);
                    }
                };
            }
            // Each button is added only when its label is non-empty, so with neither label the
            // dialog has no buttons.
            if (!TextUtils.isEmpty(okButton)) {
                builder.setPositiveButton(okButton, clickListener);
            }
            if (!TextUtils.isEmpty(cancelButton)) {
                builder.setNegativeButton(cancelButton, clickListener);
            }
            mProxy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.create().show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToastShort(wrapper.activity(), "Invalid args: biliapp.alert(" + args + ")");
        }
    }

    @JavascriptInterface
    public void showShareWindow(String args) {
        WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
        if (wrapper == null) {
            return;
        }
        JSONObject json = JSON.parseObject(args);
        final String callbackId = json.getString("callbackId");
        if (!TextUtils.isEmpty(callbackId)) {
            // The callback is registered before the share UI opens, keyed by callbackId.
            WebShare.INSTANCE.registerShareResultCallback(wrapper.activity(), callbackId, shareResult -> {
                // Unregisters itself first, so each callbackId is answered at most once. A result
                // that fails to parse is only logged, and the page gets nothing.
                WebShare.INSTANCE.unRegisterShareResultCallback(wrapper.activity(), callbackId);
                try {
                    JSONObject data = JSON.parseObject(shareResult);
                    WebProxyV2.jsonCallback(wrapper.webView(), callbackId, data);
                } catch (Exception e) {
                    LogFacade.warn(TAG, "Can not parse share callback.", e);
                }
            });
        }
        wrapper.behavior().showShare(args);
    }

    private void loginWithGoUrl(final String url) {
        // Only one login is tracked. An unfinished earlier request is cancelled so its url is
        // never loaded, and the new source takes its place before the login screen starts.
        if (mRequestLoginTask != null && !mRequestLoginTask.getTask().isCompleted()) {
            mRequestLoginTask.trySetCancelled();
        }
        mRequestLoginTask = new TaskCompletionSource<>();
        mProxy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                if (wrapper == null) {
                    return;
                }
                // Started for result with REQUEST_LOGIN_FROM_JS, which onActivityResult uses to
                // complete mRequestLoginTask.
                BLRouter.routeTo(new RouteRequest.Builder("activity://main/login/").requestCode(REQUEST_LOGIN_FROM_JS).build(), wrapper.activity());
            }
        });
        // onSuccess runs only for a task completed with a result, never for a cancelled one, and
        // the continuation is run on the UI thread.
        mRequestLoginTask.getTask().onSuccess(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // A false result (login not RESULT_OK) or a null url loads nothing, and an empty
                // url is also skipped below.
                if (url != null && task.getResult()) {
                    WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                    if (wrapper == null) {
                        return null;
                    }
                    if (TextUtils.isEmpty(url)) {
                        return null;
                    }
                    Uri uri = Uri.parse(url);
                    if (uri == null) {
                        return null;
                    }
                    wrapper.behavior().loadNewUrl(uri, true);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Hook for subclasses to handle bilibili: URLs in openScheme before the router. Returning true
     * reports code 0 to the page and skips routing.
     */
    protected boolean onInterceptOpenScheme(Uri uri) {
        return false;
    }

    protected void jumpToUri(final Uri uri, final boolean clearHistory) {
        // Only URIs whose text starts with http are loaded into the web view; others are ignored.
        // QR results arrive here with clearHistory true.
        if (uri.toString().startsWith("http")) {
            mProxy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebProxyV2.Keeper wrapper = mProxy.getReliableContextWrapper();
                    if (wrapper == null) {
                        return;
                    }
                    wrapper.behavior().loadNewUrl(uri, clearHistory);
                }
            });
        }
    }
}
