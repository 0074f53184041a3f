/*
 * Gives page JavaScript access to device features: alert and confirm dialogs, clipboard writes,
 * location, opening web or app links, and saving images. Each bridge method reads its arguments
 * from a JSON object and does its work on the UI thread or after a permission prompt. It answers
 * through callbackToJavaScript with the callback id the page sent, and returns null to the
 * synchronous caller. Permission flows chain a Task continuation on the UI executor into a private
 * helper that calls Routers. Before every deferred callback the code checks
 * mProxy.getReliableContextWrapper() again, so nothing is reported once the host is gone.
 */
package com.bilibili.lib.ui.webview2;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import bolts.Task;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.droid.ToastHelper;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.basecomponent.R;
import com.bilibili.lib.ui.PermissionsChecker;
import com.bilibili.lib.ui.webview2.WebProxy.Keeper;

import java.util.HashMap;

import tv.danmaku.android.log.LogFacade;

@Deprecated
public final class JavaScriptMethodAbility extends JavaScriptBridge.JavaScriptMethod {

    private static final String TAG = "JavaScriptMethodAbility";
    /**
     * Request code passed to PermissionsChecker for the location prompt; saveImageToPhotosAlbum
     * passes its own literal code instead.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 153;

    /**
     * Runs as the continuation after the location permission task finishes, whatever its outcome.
     * Passes whether that task was cancelled on to Routers.getLocationNew, using the application
     * context rather than the activity. Returns null because nothing reads the continuation's
     * result.
     */
    private Void requestLocation(final JSONObject args, final String callbackId, final Task<Void> task) throws Exception {
        final Keeper keeper = mProxy.getReliableContextWrapper();
        if (keeper == null) return null;
        String type = args.getString(GetLocationArgs.TYPE);
        Routers.getLocationNew(keeper.activity().getApplicationContext(), locationObject -> {
            // The location result arrives asynchronously, so the host may have detached in the
            // meantime; in that case the result is dropped.
            if (mProxy.getReliableContextWrapper() == null) return;
            callbackToJavaScript(callbackId, locationObject);
        }, type, task.isCancelled());
        return null;
    }

    /**
     * Continuation target for the storage permission flow: gives the activity, path, base64
     * payload and the cancelled flag of the permission task to Routers.saveImage, then relays its
     * message object to the page if the host is still attached.
     */
    private Void saveImageToAlbum(String filPath, String base64Data, final String callbackId, Task<Void> task) throws Exception {
        final Keeper keeper = mProxy.getReliableContextWrapper();
        if (keeper == null) return null;
        Routers.saveImage(keeper.activity(), filPath, base64Data, task.isCancelled(), msgObject -> {
            if (mProxy.getReliableContextWrapper() == null) return;
            callbackToJavaScript(callbackId, msgObject);
        });
        return null;
    }

    /**
     * A "confirm" type builds a dialog with up to three buttons. Each button appears only when its
     * label is non-empty, and all share one listener. Any other type shows a single confirm
     * button. Any exception while reading options or building the dialog is printed and toasted
     * along with the raw arguments. Always returns null.
     */
    @JavascriptInterface
    @Nullable
    public JSONObject alert(final JSONObject options) {
        try {
            String type = options.getString("type");
            // A null or empty type falls through to the plain alert branch below.
            if (!TextUtils.isEmpty(type) && type.equals("confirm")) {
                String title = options.getString("title");
                String message = options.getString("message");
                AlertDialog.Builder builder = new AlertDialog.Builder(mProxy.getReliableContextWrapper().activity()).setTitle(title).setMessage(message);

                String confirmButton = options.getString("confirmButton");
                String cancelButton = options.getString("cancelButton");
                String neutralButton = options.getString("neutralButton");
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String eventId = null;
                        // Maps the pressed button to its callback key, e.g. BUTTON_NEGATIVE reads
                        // onCancelCallbackId; any other which value leaves eventId null and
                        // nothing is sent.
                        switch (which) {
                            case AlertDialog.BUTTON_POSITIVE:
                                eventId = JavaScriptMethods.getEventId(options, "onConfirmCallbackId");
                                break;
                            case AlertDialog.BUTTON_NEGATIVE:
                                eventId = JavaScriptMethods.getEventId(options, "onCancelCallbackId");
                                break;
                            case AlertDialog.BUTTON_NEUTRAL:
                                eventId = JavaScriptMethods.getEventId(options, "onNeutralCallbackId");
                                break;
                        }
                        // Clicks can happen long after the call returned, so the host is checked
                        // again before calling back.
                        if (mProxy.getReliableContextWrapper() == null) return;
                        if (!TextUtils.isEmpty(eventId)) {
                            callbackToJavaScript(eventId);
                        }
                    }
                };
                if (!TextUtils.isEmpty(confirmButton)) {
                    builder.setPositiveButton(confirmButton, listener);
                }
                if (!TextUtils.isEmpty(cancelButton)) {
                    builder.setNegativeButton(cancelButton, listener);
                }
                if (!TextUtils.isEmpty(neutralButton)) {
                    builder.setNeutralButton(neutralButton, listener);
                }
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                String title = options.getString("title");
                String message = options.getString("message");
                String confirmButton = options.getString("confirmButton");
                AlertDialog.Builder builder = new AlertDialog.Builder(mProxy.getReliableContextWrapper().activity()).setTitle(title).setMessage(message);
                final String eventId = JavaScriptMethods.getEventId(options, "onConfirmCallbackId");
                AlertDialog dialog;
                // Without an event id the button is still added with a null listener, so it only
                // dismisses the dialog.
                if (!TextUtils.isEmpty(eventId)) {
                    dialog = builder.setPositiveButton(confirmButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mProxy.getReliableContextWrapper() == null) return;
                            callbackToJavaScript(eventId);
                        }
                    }).create();
                } else {
                    dialog = builder.setPositiveButton(confirmButton, null).create();
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("Invalid args: #alert(" + options + ")");
        }
        return null;
    }

    @JavascriptInterface
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Nullable
    public JSONObject copyToClipboard(final JSONObject args) {
        // All clipboard work runs on the UI thread, and nothing happens if the host is gone or no
        // clipboard service is available.
        runOnUiThread(() -> {
            final Keeper keeper = mProxy.getReliableContextWrapper();
            if (keeper == null) return;
            try {
                String callbackId = JavaScriptMethods.getCallbackId(args);
                String content = args.getString("content");
                ClipboardManager clipboard = (ClipboardManager) keeper.activity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null) return;
                ClipData clipData = ClipData.newPlainText("content", content);
                clipboard.setPrimaryClip(clipData);
                JSONObject result = new JSONObject();
                // Reads the clip back to confirm the write. The code is 0 only when the clip has
                // at least one item, content is non-empty, and the first item's text equals
                // content. An empty or missing content yields -1 even though the clip was set.
                if (clipboard.getPrimaryClip().getItemCount() > 0 && !TextUtils.isEmpty(content) && content.contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText())) {
                    result.put("code", 0);
                } else {
                    result.put("code", -1);
                }
                if (!TextUtils.isEmpty(callbackId)) {
                    callbackToJavaScript(callbackId, result);
                }
            } catch (Exception e) {
                LogFacade.warn(TAG, e);
            }
        });
        return null;
    }

    @JavascriptInterface
    @Nullable
    public JSONObject getLocation(final JSONObject args) {
        // Without a callback id there is nowhere to send a location, so no permission is
        // requested.
        final String callbackId = JavaScriptMethods.getCallbackId(args);
        if (TextUtils.isEmpty(callbackId)) return null;
        final Task<Void> task = PermissionsChecker.grantPermissions(mProxy.getReliableContextWrapper().activity(),
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_PERMISSION_LOCATION, R.string.permission_tips_dialog_msg_request_location_common);
        // continueWith runs for success, failure and cancellation alike, so onLocationGranted
        // always runs on the UI thread and decides from the task state.
        task.continueWith(grantedTask -> onLocationGranted(args, callbackId, grantedTask), Task.UI_THREAD_EXECUTOR);
        return null;
    }

    @JavascriptInterface
    @Nullable
    public JSONObject loadUrl(final JSONObject options) {
        final Keeper keeper = mProxy.getReliableContextWrapper();
        if (keeper == null) return null;
        try {
            int code = -1;
            String url = options.getString("url");
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                code = 0;
            }
            String callbackId = JavaScriptMethods.getCallbackId(options);
            if (!TextUtils.isEmpty(callbackId)) {
                JSONObject result = new JSONObject();
                result.put("code", code);
                if (code != 0) {
                    result.put("message", "invalid url: " + url);
                }
                mProxy.runOnUiThread(() -> {
                    if (mProxy.getReliableContextWrapper() == null) return;
                    callbackToJavaScript(callbackId, result);
                });
            }
            if (code == 0) {
                mProxy.runOnUiThread(() -> {
                    final Keeper keeper2 = mProxy.getReliableContextWrapper();
                    if (keeper2 == null) return;
                    // The current page URL is sent as the Referer header of the new request.
                    HashMap<String, String> headers = new HashMap<>(1);
                    final WebView webView = keeper2.webView();
                    headers.put("Referer", webView.getUrl());
                    // Queues the load on the WebView's own message queue rather than loading
                    // inline.
                    webView.post(() -> webView.loadUrl(url, headers));
                });
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            ToastHelper.showToastShort(keeper.activity(), "Invalid args: #openScheme(" + options + ")");
        }
        return null;
    }

    /**
     * Target of the getLocation continuation; receives the finished permission task unchanged.
     */
    @SuppressWarnings("unused")
    private Void onLocationGranted(JSONObject args, String callbackId, Task<Void> task) throws Exception {
        return requestLocation(args, callbackId, task);
    }

    @Override
    public void onActivityDestroy() {
        // Must be called on the UI thread; any other thread gets IllegalStateException. Cancels a
        // login that openScheme may have started.
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) throw new IllegalStateException();
        JavaScriptMethods.loginCancel();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_UI)) throw new IllegalStateException();
        // Returns whatever JavaScriptMethods.dealWithLoginResult decides for this request code and
        // result.
        return JavaScriptMethods.dealWithLoginResult(requestCode, resultCode);
    }

    @JavascriptInterface
    @Nullable
    public JSONObject openScheme(JSONObject options) {
        final Keeper keeper = mProxy.getReliableContextWrapper();
        if (keeper == null) return null;
        try {
            int code = 0;
            String url = options.getString("url");
            Uri uri = Uri.parse(url);
            if ("bilibili".equals(uri.getScheme()) && "loginWithGoBackUrl".equals(uri.getHost())) {
                JavaScriptMethods.loginWithGoUrl(this, uri.getQueryParameter("gobackurl"), null);
            } else if (url.startsWith("http") && !WebProxy.isBiliDomain(uri)) {
                //外部http链接，跳过
                code = -1;
            } else {
                boolean success = Routers.intentTo(keeper.activity(), uri);
                if (!success) {
                    code = -1;
                }
            }
            String callbackId = JavaScriptMethods.getCallbackId(options);
            if (!TextUtils.isEmpty(callbackId)) {
                JSONObject result = new JSONObject();
                result.put("code", code);
                if (code != 0) {
                    result.put("message", "invalid url: " + url);
                }
                // The result is posted to the UI thread and dropped if the host has detached by
                // then.
                mProxy.runOnUiThread(() -> {
                    if (mProxy.getReliableContextWrapper() == null) return;
                    callbackToJavaScript(callbackId, result);
                });
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, e);
            ToastHelper.showToastShort(keeper.activity(), "Invalid args: #openScheme(" + options + ")");
        }
        return null;
    }

    @JavascriptInterface
    @Nullable
    public JSONObject saveImageToPhotosAlbum(JSONObject options) {
        final Keeper keeper = mProxy.getReliableContextWrapper();
        if (keeper == null) return null;
        final String callbackId = JavaScriptMethods.getCallbackId(options);
        // Without a callback id no permission prompt is shown and nothing is saved.
        if (TextUtils.isEmpty(callbackId)) return null;
        // Both arguments are read before the prompt so the continuation needs no access to
        // options.
        final String filePath = options.getString(SaveImageArgs.FILE_PATH);
        final String base64Data = options.getString(SaveImageArgs.BASE64_DATA);
        final Task<Void> task = PermissionsChecker.grantPermissions(keeper.activity(),
                PermissionsChecker.STORAGE_PERMISSIONS,
                16,
                com.bilibili.lib.webcommon.R.string.dialog_msg_request_storage_permissions_for_pictures);
        // Like getLocation, the continuation runs whatever the permission outcome and hands the
        // finished task on.
        task.continueWith(grantedTask -> onPhotosPermissionGranted(filePath, base64Data, callbackId, grantedTask), Task.UI_THREAD_EXECUTOR);
        return null;
    }

    @SuppressWarnings("unused")
    private Void onPhotosPermissionGranted(String filePath, String base64Data, String callbackId, Task<Void> task) throws Exception {
        return saveImageToAlbum(filePath, base64Data, callbackId, task);
    }

    /**
     * Holds the JSON key that requestLocation reads from the page's arguments.
     */
    private static final class GetLocationArgs {


        private static final String TYPE = "type";
    }

    /**
     * JSON keys read by saveImageToPhotosAlbum for the image source.
     */
    private static final class SaveImageArgs {

        private static final String FILE_PATH = "filePath";
        private static final String BASE64_DATA = "base64Data";
    }
}
