/*
 * Exposes a fixed set of native abilities to web pages through the JS bridge: dialogs, clipboard,
 * location, opening URLs or other apps, saving and previewing images, analytics reports and theme
 * queries. The base class learns the handler names from getSupportFunctions and runs one through
 * invokeNative, passing the page's JSON arguments and an optional callback id; each ability
 * answers through callbackToJS. Host access goes through the IJsBridgeAbilityBehavior given at
 * construction or later through the factory, and methods return early when it or its context is
 * absent. Location and image saving first request permissions on the UI thread, then finish in a
 * background task, while clipboard and URL work is moved onto the UI thread. Activity results come
 * back through onHandler, and release cancels any pending login.
 */
package com.bilibili.lib.jsbridge.common;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;

import bolts.Task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.app.comm.bh.report.BiliWebMonitor;
import com.bilibili.app.comm.bh.report.IPerformanceReporter;
import com.bilibili.app.comm.bh.utils.WebConfig;
import com.bilibili.common.webview.js.HostCallHandler;
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2;
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2;
import com.bilibili.droid.PackageManagerHelper;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.infoeyes.InfoEyesManager;
import com.bilibili.lib.jsbridge.common.task.ImageTask;
import com.bilibili.lib.jsbridge.common.task.LocationTask;
import com.bilibili.lib.jsbridge.common.task.LoginTaskV2;
import com.bilibili.lib.jsbridge.special.PvInfo;
import com.bilibili.lib.neuron.api.Neurons;
import com.bilibili.lib.neuron.model.biz.ExposureContent;
import com.bilibili.lib.ui.PermissionsChecker;
import com.bilibili.lib.webcommon.R;
import com.bilibili.moduleservice.base.ImageData;
import com.bilibili.moduleservice.base.ImageViewService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.android.log.LogFacade;

public final class BiliJsBridgeCallHandlerAbilityV2 extends BaseJsBridgeCallHandlerV2<BiliJsBridgeCallHandlerAbilityV2.IJsBridgeAbilityBehavior> implements HostCallHandler {
    /**
     * Values of the "type" field read by reportEventV3; any other value, including 4 or 6, is
     * ignored there.
     */
    private static final int H5_REPORT_TYPE_OTHER = 0;
    private static final int H5_REPORT_TYPE_PV = 1;
    private static final int H5_REPORT_TYPE_CLICK = 2;
    private static final int H5_REPORT_TYPE_APPEAR = 3;
    private static final int H5_REPORT_TYPE_TRACKER = 5;
    private static final int H5_REPORT_TYPE_CUSTOM = 7;
    /**
     * Names web pages use to call each ability; each one needs a matching case in invokeNative.
     */
    private final static String HANDLER_ALERT = "alert";
    private final static String HANDLER_GET_LOCATION = "getLocation";
    private final static String HANDLER_COPY_CLIPBOARD = "copyToClipboard";
    private final static String HANDLER_OPEN_SCHEME = "openScheme";
    private final static String HANDLER_REPORT_EVENT = "reportEvent";
    private final static String HANDLER_REPORT_EVENT_V3 = "reportEventV3";
    private final static String HANDLER_CURRENT_THEME_TYPE = "currentThemeType";
    private final static String HANDLER_SAVE_PHOTO_TO_ALBUM = "saveImageToPhotosAlbum";
    private final static String HANDLER_MONITOR_EVENT = "monitorEvent";
    private static final String HANDLER_PREVIEW_IMAGES = "previewImages";
    private static final String HANDLER_REPLY_ROOT_COMMENT = "replyRootComment";
    private static final String HANDLER_CAN_OPEN_APPLICATION = "canOpenApplication";
    private static final String HANDLER_OPEN_APPLICATION = "openApplication";

    private static final int REQUEST_CODE_PERMISSION_LOCATION = 0x99;

    private IPerformanceReporter mReporter;
    private BiliJsbPvCallback mPvCallback;
    /**
     * Shared by all appear-type reports from this handler and passed unchanged to every exposure
     * report; it starts empty.
     */
    private List<ExposureContent> mContentList = new ArrayList<>();

    /**
     * Receives page-view reports from reportEventV3 in place of a Neurons call, so the host
     * decides how a page view is recorded.
     */
    public interface BiliJsbPvCallback {
        void onReceivePvCallback(PvInfo pvInfo);
    }

    public BiliJsBridgeCallHandlerAbilityV2(@Nullable IJsBridgeAbilityBehavior behavior, IPerformanceReporter reporter, BiliJsbPvCallback pvCallback) {
        super(behavior);
        mReporter = reporter;
        mPvCallback = pvCallback;
    }

    @NonNull
    @Override
    protected String[] getSupportFunctions() {
        // Must list exactly the names invokeNative dispatches; a listed name with no case there
        // falls to the default branch and silently does nothing.
        return new String[]{
                HANDLER_ALERT,
                HANDLER_GET_LOCATION,
                HANDLER_COPY_CLIPBOARD,
                HANDLER_OPEN_SCHEME,
                HANDLER_SAVE_PHOTO_TO_ALBUM,
                HANDLER_REPORT_EVENT,
                HANDLER_REPORT_EVENT_V3,
                HANDLER_CURRENT_THEME_TYPE,
                HANDLER_MONITOR_EVENT,
                HANDLER_PREVIEW_IMAGES,
                HANDLER_REPLY_ROOT_COMMENT,
                HANDLER_CAN_OPEN_APPLICATION,
                HANDLER_OPEN_APPLICATION
        };
    }

    @Override
    protected void invokeNative(@NonNull String handler, @Nullable final JSONObject args, @Nullable final String callbackId) {
        // alert, monitorEvent and previewImages receive no callback id and never answer the page;
        // replyRootComment is given this handler so the comment helper can call back through it.
        switch (handler) {
            case HANDLER_COPY_CLIPBOARD:
                copyToClipboard(args, callbackId);
                break;
            case HANDLER_GET_LOCATION:
                getLocation(args, callbackId);
                break;
            case HANDLER_ALERT:
                alert(args);
                break;
            case HANDLER_OPEN_SCHEME:
                openScheme(args, callbackId);
                break;
            case HANDLER_SAVE_PHOTO_TO_ALBUM:
                saveImageToPhotosAlbum(args, callbackId);
                break;
            case HANDLER_REPORT_EVENT:
                reportEvent(args, callbackId);
                break;
            case HANDLER_REPORT_EVENT_V3:
                reportEventV3(args, callbackId);
                break;
            case HANDLER_CURRENT_THEME_TYPE:
                currentThemeType(callbackId);
                break;
            case HANDLER_MONITOR_EVENT:
                monitorEvent(args);
                break;
            case HANDLER_PREVIEW_IMAGES:
                previewImages(args);
                break;
            case HANDLER_REPLY_ROOT_COMMENT:
                JsBridgeHandleCommentUtilKt.replyRootComment(args, callbackId, this);
                break;
            case HANDLER_CAN_OPEN_APPLICATION:
                canOpenApplication(args, callbackId);
                break;
            case HANDLER_OPEN_APPLICATION:
                openApplication(args, callbackId);
                break;
            default:
                break;
        }
    }

    /**
     * The load duration is read as a string and passed unchanged to the web monitor; no callback
     * is sent.
     */
    private void monitorEvent(JSONObject args) {
        if(args == null) return;
        String loadDuration = args.getString("loadDuration");
        BiliWebMonitor.getInstance().reportPerformance(loadDuration);
    }

    private void previewImages(JSONObject args) {
        // Needs both the image viewer service registered as "default" and a host context; without
        // either the call ends silently.
        ImageViewService imageViewService = BLRouter.INSTANCE.getServices(ImageViewService.class).get("default");
        Context context = null;
        if (getJBBehavior() != null) {
            context = getJBBehavior().getHostContext();
        }
        if(imageViewService == null || context == null) return;
        // A null args, a missing images array or a missing currentIndex throws here and is
        // swallowed, so the viewer simply does not open. Example: three images with currentIndex 1
        // opens the viewer on the second image.
        try {
            JSONArray imagesJson = args.getJSONArray("images");
            List<ImageData> images = JSON.parseArray(imagesJson.toString(), ImageData.class);
            int currentIndex = args.getInteger("currentIndex");
            imageViewService.showImageViewer(context, images, currentIndex);
        } catch (Exception ignored) {}
    }

    /**
     * Accepts two or three values but uses only the first two, cast to Integer, for the login
     * task; it returns true only when the login task reports the result as handled, and a failed
     * cast is logged and yields false.
     */
    private boolean onHostResult(@Nullable Object... args) {
        if (args != null && (args.length == 2 || args.length == 3)) {
            try {
                return LoginTaskV2.onLoginWithGoUrlByActivityResult(this, (Integer) args[0], (Integer) args[1]);
            } catch (Exception e) {
                LogFacade.warn(getTag(), "Invalid args: #onHostResult");
                e.printStackTrace();
            }
        }
        return false;
    }

    private void alert(@Nullable JSONObject args) {
        if (args == null) return;
        IJsBridgeAbilityBehavior behavior = getJBBehavior();
        if (behavior == null) return;
        Context context = behavior.getHostContext();
        if (context == null) return;
        try {
            String type = args.getString("type");
            // A missing or any non-"confirm" type gives a single-button dialog; "confirm" allows
            // up to three buttons.
            if (TextUtils.isEmpty(type) || !type.equals("confirm")) {
                String title = args.getString("title");
                String message = args.getString("message");
                String confirmButton = args.getString("confirmButton");

                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message);
                String confirmCallbackId = args.getString("onConfirmCallbackId");
                // Without a confirm callback id the button gets a null listener, so pressing it
                // only dismisses the dialog and the page hears nothing.
                builder.setPositiveButton(confirmButton, !TextUtils.isEmpty(confirmCallbackId) ? (dialog, which) -> callbackToJS(confirmCallbackId) : null);
                builder.create().show();
            } else {
                String title = args.getString("title");
                String message = args.getString("message");
                String confirmButton = args.getString("confirmButton");
                String cancelButton = args.getString("cancelButton");
                String neutralButton = args.getString("neutralButton");
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message);
                // One listener serves all three buttons and picks the callback id key from the
                // pressed button; callbacks carry no data, so the page learns only which button
                // was chosen.
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    String callbackId = null;
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE: {
                            callbackId = args.getString("onConfirmCallbackId");
                            break;
                        }
                        case DialogInterface.BUTTON_NEGATIVE: {
                            callbackId = args.getString("onCancelCallbackId");
                            break;
                        }
                        case DialogInterface.BUTTON_NEUTRAL: {
                            callbackId = args.getString("onNeutralCallbackId");
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(callbackId)) {
                        callbackToJS(callbackId);
                    }
                };
                // A button is added only when its label is non-empty, so a confirm dialog with no
                // labels shows no buttons at all.
                if (!TextUtils.isEmpty(confirmButton)) {
                    builder.setPositiveButton(confirmButton, listener);
                }
                if (!TextUtils.isEmpty(cancelButton)) {
                    builder.setNegativeButton(cancelButton, listener);
                }
                if (!TextUtils.isEmpty(neutralButton)) {
                    builder.setNeutralButton(neutralButton, listener);
                }
                builder.create().show();
            }
        } catch (Exception e) {
            LogFacade.error(getTag(), "Invalid args: #alert(" + args + ")");
            e.printStackTrace();
        }
    }

    private void getLocation(@Nullable final JSONObject args, @Nullable final String callbackId) {
        // The location is only ever returned through the callback, so without a callback id there
        // is nothing to do.
        if (args == null || TextUtils.isEmpty(callbackId)) {
            return;
        }
        IJsBridgeAbilityBehavior behavior = getJBBehavior();
        if (behavior == null) return;

        // Permission requests need an Activity, so a host context that yields no Activity ends the
        // call.
        final Activity activity = BiliJsBridgeUtils.getWrapperActivity(behavior.getHostContext());
        if (activity == null) {
            return;
        }

        try {
            // The permission result continues on the UI thread executor with a continuation that
            // holds this handler, the args, the activity and the callback id.
            PermissionsChecker.grantPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_CODE_PERMISSION_LOCATION, R.string.permission_tips_dialog_msg_request_location_common)
                    .continueWith(new GetLocationContinuation(this, args, activity, callbackId), Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            LogFacade.error(getTag(), "Invalid args: #getLocation(" + args + ")");
            e.printStackTrace();
        }

    }

    /**
     * Stops if the host was destroyed while the permission prompt was up; otherwise the lookup
     * moves to a background thread with the permission task attached, keeping it off the UI
     * thread.
     */
    public Object runGetLocation(final JSONObject args, final Activity activity, final String callbackId, final Task task) throws Exception {
        if (isDestroyed()) {
            LogFacade.error(getTag(), "getLocation after host is destroy");
            return null;
        }
        Task.callInBackground(new GetLocationRunnable(this, args, activity, task, callbackId));
        return null;
    }

    public Object fetchLocation(JSONObject args, Activity activity, Task task, String callbackId) throws Exception {
        // A "type" of "cache" asks LocationTask for mode 0; anything else, including a missing
        // type, asks for mode 1.
        String type = args.getString("type");
        boolean isCache = "cache".equals(type);

        JSONObject jsonObject = LocationTask.getLocation(
                activity.getApplicationContext(),
                isCache ? 0 : 1,
                task.isCancelled()
        );

        if (jsonObject != null) {
            // The numeric type in the result is replaced by a word: 0 becomes "cache" and any
            // other number "real". Example: a result with type 1 reaches the page with type
            // "real". A null result sends no callback.
            Integer code = jsonObject.getInteger("type");
            jsonObject.remove("type");
            jsonObject.put("type", code == 0 ? "cache" : "real");
            callbackToJS(callbackId, jsonObject);
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipboard(@Nullable final JSONObject args, @Nullable final String callbackId) {
        if (args == null) {
            return;
        }
        // The clipboard work runs on the UI thread; an empty callback id is checked there, so the
        // copy still happens without one.
        runOnUiThread(() -> copyTextOnUI(args, callbackId));
    }

    @UiThread
    private void copyTextOnUI(JSONObject args, String callbackId) {
        IJsBridgeAbilityBehavior behavior = getJBBehavior();
        if (behavior == null) return;

        Context context = behavior.getHostContext();
        if (context == null) return;

        String content = null;
        try {
            content = args.getString("content");
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return;
            }
            ClipData clipData = ClipData.newPlainText("content", content);
            clipboard.setPrimaryClip(clipData);
            JSONObject resultObj = new JSONObject();
            // Success is judged by reading the clipboard back: code 0 only when content is
            // non-empty and the first clip item's text equals it. Copying an empty or missing
            // content therefore reports -1 even though a clip was set.
            if (clipboard.getPrimaryClip().getItemCount() > 0 && !TextUtils.isEmpty(content)
                    && content.contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText())) {
                resultObj.put("code", 0);
            } else {
                resultObj.put("code", -1);
            }
            if (!TextUtils.isEmpty(callbackId)) {
                callbackToJS(callbackId, resultObj);
            }
        } catch (Exception e) {
            LogFacade.error(getTag(), "Invalid args: #copyToClipboard(" + args + ")");
            e.printStackTrace();
        }
    }

    private void openScheme(@Nullable final JSONObject args, @Nullable final String callbackId) {
        if (args == null) {
            return;
        }
        // Loading and the login flow run on the UI thread; code stays -1 unless one of the paths
        // below succeeds.
        runOnUiThread(() -> {
            IJsBridgeAbilityBehavior behavior = getJBBehavior();
            if (behavior == null) {
                return;
            }

            int code = -1;
            String url = null;
            try {
                url = args.getString("url");
                Uri uri = Uri.parse(url);

                String scheme = uri.getScheme();
                String host = uri.getHost();
                // Only the exact pair of scheme "bilibili" and host "loginWithGoBackUrl" starts
                // the login flow, using the gobackurl query parameter; every other URL is a
                // candidate for the host's loadUrl.
                if (!"bilibili".equals(scheme) || !"loginWithGoBackUrl".equals(host)) {
                    // web and file urls are only loaded for bilibili domains
                    if ((!(url.regionMatches(true, 0, "http", 0, 4) || "file".equalsIgnoreCase(scheme))
                            || BiliJsBridgeUtils.isBiliDomain(Uri.parse(url)))
                            && behavior.loadUrl(uri)) {
                        // The prefix check ignores case and also matches https. A URL that is
                        // neither http-prefixed nor file goes to loadUrl with no domain check, and
                        // code becomes 0 only when loadUrl returns true. Example: an https URL
                        // whose host fails isBiliDomain skips loadUrl and reports -1 with "invalid
                        // url".
                        code = 0;
                    }
                } else {
                    String backurl = uri.getQueryParameter("gobackurl");
                    LoginTaskV2.loginWithGoBackUrl(this, backurl, null, null);
                    // The login flow is reported as code 0 as soon as it starts, before its
                    // outcome is known.
                    code = 0;
                }
                // A callback goes out only when the page supplied an id; an exception while
                // reading or parsing the URL lands in the catch below and sends nothing.
                if (!TextUtils.isEmpty(callbackId)) {
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("code", code);
                    if (code != 0) {
                        resultObj.put("message", "invalid url: " + url);
                    }
                    callbackToJS(callbackId, resultObj);
                }
            } catch (Exception e) {
                LogFacade.warn(getTag(), "Invalid args: #openScheme(" + args + ")");
                e.printStackTrace();
            }
        });
    }

    private void saveImageToPhotosAlbum(@Nullable final JSONObject args, @Nullable final String callbackId) {
        // As with location, the outcome only reaches the page through the callback, so an empty
        // callback id ends the call.
        if (args == null || TextUtils.isEmpty(callbackId)) {
            return;
        }
        IJsBridgeAbilityBehavior behavior = getJBBehavior();
        if (behavior == null) return;

        final Activity activity = BiliJsBridgeUtils.getWrapperActivity(behavior.getHostContext());
        if (activity == null) {
            return;
        }

        // Both values are read before the permission prompt and forwarded as given; either may be
        // null.
        final String filePath = args.getString("filePath");
        final String photoBase64 = args.getString("base64Data");
        try {
            PermissionsChecker.grantPermissions(activity, PermissionsChecker.STORAGE_PERMISSIONS,
                    16,
                    R.string.dialog_msg_request_storage_permissions_for_pictures)
                    .continueWith(new SaveImageContinuation(this, filePath, photoBase64, callbackId), Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            LogFacade.warn(getTag(), "Invalid args: #saveImageToPhotosAlbum(" + args + ")");
            e.printStackTrace();
        }
    }

    /**
     * Skips saving if the host was destroyed while the prompt was up; otherwise saving moves to a
     * background thread with the permission task attached.
     */
    public Void saveImageAfterPermission(final String filePath, final String photoBase64, final String callbackId, final Task task) throws Exception {
        if (isDestroyed()) {
            LogFacade.error(getTag(), "saveImageToPhotosAlbum after host is destroy");
            return null;
        }
        Task.callInBackground(new SaveImageRunnable(this, filePath, photoBase64, task, callbackId));
        return null;
    }

    public Void saveImage(String filePath, String photoBase64, Task task, String callbackId) throws Exception {
        // The permission task's cancelled state is passed to ImageTask; a null result means no
        // callback is sent.
        JSONObject callbackJson = ImageTask.saveImage(
                filePath, photoBase64, task.isCancelled()
        );
        if (callbackJson != null) {
            callbackToJS(callbackId, callbackJson);
        }
        return null;
    }

    private void reportEvent(@Nullable JSONObject args, @Nullable String callbackId) {
        if (args == null) {
            return;
        }
        // The page is told code 0 before the event is parsed, so from its side the call succeeds
        // even when the report below is dropped.
        if (!TextUtils.isEmpty(callbackId)) {
            JSONObject resultObj = new JSONObject();
            resultObj.put("code", 0);
            resultObj.put("message", "");
            callbackToJS(callbackId, resultObj);
        }
        String event = args.getString("event");
        boolean isReal = args.getBoolean("isReal");
        // params must be a JSON object string; a missing params or event drops the report.
        Map<String, Object> params = JSON.parseObject(args.getString("params"));
        if (params == null || event == null) {
            return;
        }

        List<String> paramList = new ArrayList<>();
        // Values are read by string keys "0" up to size minus one, in that order, and null values
        // are skipped. Example: params {"0":"a","1":5} yields ["a","5"]; params {"0":"a","2":"b"}
        // has size 2, so keys "0" and "1" are read and only ["a"] is sent.
        for (int i = 0; i < params.size(); i++) {
            Object value = params.get(String.valueOf(i));
            if (value != null)
                paramList.add(String.valueOf(value));
        }
        String[] paramsArray = new String[paramList.size()];
        paramList.toArray(paramsArray);

        InfoEyesManager.getInstance().report2(isReal, event, paramsArray);
    }

    private void reportEventV3(@Nullable JSONObject args, String callbackId) {
        if (args == null) {
            return;
        }
        // Same early answer as reportEvent: code 0 reaches the page whatever happens to the report
        // below.
        if (!TextUtils.isEmpty(callbackId)) {
            JSONObject resultObj = new JSONObject();
            resultObj.put("code", 0);
            resultObj.put("message", "");
            callbackToJS(callbackId, resultObj);
        }
        String event = args.getString("event");
        String params = args.getString("params");
        // A missing type reads as 0, which takes the other-report path.
        int type = args.getIntValue("type");

        Map<String, String> reportDataMap = new HashMap<>();
        // Every value is turned into a string, so nested objects arrive as their JSON text; any
        // exception while parsing or reading params ends the call without a report.
        try {
            JSONObject paramsObject = JSON.parseObject(params);
            for (String key : paramsObject.keySet()) {
                reportDataMap.put(key, String.valueOf(paramsObject.get(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        switch (type) {
            case H5_REPORT_TYPE_OTHER:
                Neurons.reportH5Other(false, event, reportDataMap);
                break;
            case H5_REPORT_TYPE_PV:
                // Page views are not reported from here; they are wrapped with the event and data
                // and handed to the pv callback, and dropped when none was given.
                PvInfo pvInfo = new PvInfo(event, reportDataMap);
                if (mPvCallback != null)
                    mPvCallback.onReceivePvCallback(pvInfo);
                break;
            case H5_REPORT_TYPE_CLICK:
                Neurons.reportH5Click(false, event, reportDataMap);
                break;
            case H5_REPORT_TYPE_APPEAR:
                Neurons.reportH5Exposure(false, event, reportDataMap, mContentList);
                break;
            case H5_REPORT_TYPE_TRACKER:
                // Tracker data is used only when the label field is "webviewTracker", and then
                // feeds the performance reporter instead of Neurons; the event name is unused on
                // this path.
                String trackerType = args.getString("label");
                if ("webviewTracker".equals(trackerType)) {
                    if (mReporter != null)
                        mReporter.putH5PerformanceParams(reportDataMap);
                }
                break;
            case H5_REPORT_TYPE_CUSTOM:
                Neurons.reportH5(false, event, reportDataMap);
                break;
            default:
                break;
        }
    }

    /**
     * Answers with the host's theme as an integer "type"; the callback id is passed on even when
     * null, and nothing is sent without a behavior.
     */
    private void currentThemeType(@Nullable String callbackId) {
        IJsBridgeAbilityBehavior behavior = getJBBehavior();
        if (behavior == null) return;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", behavior.getH5CompatTheme());
        callbackToJS(callbackId, jsonObject);
    }

    /**
     * Returns 0 when the URL can be opened, -2 when its scheme is empty or not in the white list,
     * -3 when the listed app is not installed and -100 on missing args, missing context or any
     * exception; every case except null args also answers the page.
     */
    private int canOpenApplication(@Nullable JSONObject args, @Nullable String callbackId) {
        if(args == null) return -100;
        String urlString = args.getString("url");
        try {
            String scheme = urlString.substring(0, urlString.indexOf(":"));
            if(TextUtils.isEmpty(scheme)) {
                callbackToJS(callbackId, getCallbackObject(-2, "not in white list"));
                return -2;
            }
            // http and https are always allowed, with no white list lookup.
            if("http".equals(scheme) || "https".equals(scheme)) {
                callbackToJS(callbackId, getCallbackObject(0, ""));
                return 0;
            }
            // The white list is a JSON object from web config that maps a scheme to the package
            // name that must be installed.
            String whiteList =  (String) WebConfig.INSTANCE.getConfig().invoke("webview.open_application_white_list", "");
            JSONObject whiteListJSON = JSON.parseObject(whiteList);
            String packageName = whiteListJSON.getString(scheme);
            if(!TextUtils.isEmpty(packageName)) {
                Context context = null;
                if (getJBBehavior() != null) {
                    context = getJBBehavior().getHostContext();
                }
                if(context == null) {
                    // This path sends a plain string rather than a code object.
                    callbackToJS(callbackId, "error: empty context");
                    return -100;
                }
                if(PackageManagerHelper.checkAppInstalled(context, packageName)) {
                    callbackToJS(callbackId, getCallbackObject(0, ""));
                    return 0;
                } else {
                    callbackToJS(callbackId, getCallbackObject(-3, "not installed"));
                    return -3;
                }
            } else {
                callbackToJS(callbackId, getCallbackObject(-2, "not in white list"));
                return -2;
            }
        } catch (Exception e) {
            // The exception message is sent as a plain string, not a code object.
            callbackToJS(callbackId, e.getMessage());
            e.printStackTrace();
            return -100;
        }
    }

    private void openApplication(@Nullable JSONObject args, @Nullable String callbackId) {
        // canOpenApplication has already answered the page, so this method sends no callback of
        // its own and launches only when the result is 0, which includes http and https URLs
        // opened through a view intent.
        int result = canOpenApplication(args, callbackId);
        if(result == 0) {
            Uri uri = Uri.parse(args.getString("url"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Context context = null;
            if (getJBBehavior() != null) {
                context = getJBBehavior().getHostContext();
            }
            if(context != null) {
                // The host context may not be an Activity, and Android needs this flag to start an
                // activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Result shape for canOpenApplication; it uses the key "errMsg", while the other handlers here
     * use "message".
     */
    private JSONObject getCallbackObject(int code, String errMsg) {
        JSONObject object = new JSONObject();
        object.put("code", code);
        object.put("errMsg", errMsg);
        return object;
    }

    @Override
    @UiThread
    public boolean onHandler(@NonNull String handler, @Nullable Object... args) {
        switch (handler) {
            case "onActivityResult":
                return onHostResult(args);
            default:
                return false;
        }
    }

    @Override
    @NonNull
    protected String getTag() {
        return "BiliJsBridgeCallHandlerAbility";
    }

    @Override
    protected void release() {
        // Runs the base release first, then drops the reporter and cancels any login this handler
        // started.
        super.release();
        mReporter = null;
        LoginTaskV2.loginCancelIfNeed(this);
    }

    /**
     * Builds handlers for the bridge and remembers the last one created, so a behavior set later
     * can be forwarded to it.
     */
    public static final class JsBridgeHandleAbilityFactoryV2 implements JsBridgeCallHandlerFactoryV2 {

        @Nullable
        private BiliJsBridgeCallHandlerAbilityV2 mJBHandler;
        @Nullable
        private BiliJsBridgeCallHandlerAbilityV2.IJsBridgeAbilityBehavior mJBBehavior;
        @Nullable
        private IPerformanceReporter mReporter;
        @Nullable
        private BiliJsbPvCallback mPvCallback;

        public JsBridgeHandleAbilityFactoryV2(@Nullable IJsBridgeAbilityBehavior behavior) {
            mJBBehavior = behavior;
        }

        public JsBridgeHandleAbilityFactoryV2(@Nullable IJsBridgeAbilityBehavior behavior, @Nullable IPerformanceReporter reporter, @Nullable BiliJsbPvCallback pvCallback) {
            mJBBehavior = behavior;
            mReporter = reporter;
            mPvCallback = pvCallback;
        }

        @Nullable
        @Override
        public JsBridgeCallHandlerV2 create() {
            // Each call builds a new handler and replaces the remembered one; only the newest
            // receives later behavior changes.
            mJBHandler = new BiliJsBridgeCallHandlerAbilityV2(mJBBehavior, mReporter, mPvCallback);
            return mJBHandler;
        }

        /**
         * Does nothing before create has been called, and does not change the behavior handed to
         * handlers created afterwards.
         */
        public void setJsBridgeBehavior(BiliJsBridgeCallHandlerAbilityV2.IJsBridgeAbilityBehavior behavior) {
            if (mJBHandler != null)
                mJBHandler.setJsBridgeBehavior(behavior);
        }
    }

    /**
     * Host side of the bridge; it also serves the login flow, which is why it extends the login
     * behavior.
     */
    public interface IJsBridgeAbilityBehavior extends LoginTaskV2.IJSBridgeLoginBehavior {

        @Nullable
        Context getHostContext();

        /**
         * Returns whether the host accepted the URL; openScheme reports code 0 only on true.
         */
        boolean loadUrl(Uri uri);

        int getH5CompatTheme();
    }
}
