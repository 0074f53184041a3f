package com.bilibili.lib.ui.webview2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.router.Action;
import com.bilibili.moduleservice.main.MainCommonService;

import java.util.concurrent.Callable;

/**
 * Thin wrapper of legacy router
 */
@Deprecated
final class Routers {

    /**
     * Keys and values for crash reports; this class itself never reads them.
     */
    public static final String REPORT_TYPE_BUGLY = "report_type_bugly";
    public static final String REPORT_KEY_TYPE = "report_key_type";
    public static final String REPORT_BUGLY_PARAMS_ACTION = "crash_report_key_action";
    public static final String REPORT_BUGLY_PARAMS_ERROR = "crash_report_params_throwable";
    public static final String REPORT_BUGLY_PARAMS_ACTION_EXCEPTION = "postCaughtException";

    /**
     * Get location
     *
     * @param context   context
     * @param callback  callback
     * @param precision location precision
     * @param force     force
     */
    @WorkerThread
    public static void getLocation(final Context context, final Action.Callback<JSONObject> callback, final int precision, final boolean force) {
        Task.callInBackground(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // Looks up the service registered under the name "default". When none is
                // registered, the result is null and the callback is never invoked.
                MainCommonService mainCommonService = BLRouter.INSTANCE.get(MainCommonService.class, "default");
                if (mainCommonService == null) {
                    return null;
                }
                return (JSONObject) mainCommonService.getLocation(context, precision, force);
            }
        }).s(new Continuation<JSONObject, Void>() {
            @Override
            public Void then(Task<JSONObject> task) throws Exception {
                JSONObject result = task.getResult();
                // A null result skips the callback, so callers get no reply in that case. This
                // covers a missing service and a null returned by the service itself.
                if (result != null) {
                    callback.onActionDone(result);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * String-precision variant of getLocation. "cache" maps to type 0, and any other value, null
     * included, maps to type 1. The numeric type in the result is then turned back into a string.
     */
    @WorkerThread
    public static void getLocationNew(final Context context, final Action.Callback<JSONObject> callback, final String precision, final boolean force) {
        Task.callInBackground(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                MainCommonService mainCommonService = BLRouter.INSTANCE.get(MainCommonService.class, "default");
                if (mainCommonService == null) {
                    return null;
                }
                int type = "cache".equals(precision) ? 0 : 1;
                return (JSONObject) mainCommonService.getLocation(context, type, force);
            }
        }).s(new Continuation<JSONObject, Void>() {
            @Override
            public Void then(Task<JSONObject> task) throws Exception {
                JSONObject result = task.getResult();
                if (result != null) {
                    Integer type = result.getInteger("type");
                    result.remove("type");
                    // A returned type of 0 is reported as "cache" and any other value as "real".
                    // For example, {"type":0} becomes {"type":"cache"}.
                    result.put("type", type == 0 ? "cache" : "real");
                    callback.onActionDone(result);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Save image
     *
     * @param context  context
     * @param url      url
     * @param callback callback
     */
    @WorkerThread
    public static void saveImage(final Context context, final String referer, final String url, final boolean privateAlbum, final Action.Callback<JSONObject> callback) {
        // Same flow as getLocation, except the result is handed over by saveImageDone.
        Task.callInBackground(() -> {
            MainCommonService mainCommonService = BLRouter.INSTANCE.get(MainCommonService.class, "default");
            if (mainCommonService == null) {
                return null;
            }
            return (JSONObject) mainCommonService.saveImage(context, privateAlbum, referer, url);
        }).continueWith(task -> saveImageDone(callback, task), Task.UI_THREAD_EXECUTOR);
    }

    static void openQRScan(Activity context, int requestCode) {
        RouteRequest request = new RouteRequest.Builder("activity://qrcode/scan").requestCode(requestCode).build();
        BLRouter.routeTo(request, context);
    }


    /**
     * Returns whether the router reports the request as handled.
     */
    public static boolean intentTo(@NonNull Context context, @NonNull Uri uri) {
        RouteRequest request = new RouteRequest.Builder(uri).build();
        return BLRouter.routeTo(request, context).isSuccess();
    }

    /**
     * Shared continuation for saveImage. The callback only runs for a non-null result, and the
     * continuation itself always yields null.
     */
    static Object saveImageDone(Action.Callback callback, Task task) throws Exception {
        final JSONObject result = (JSONObject) task.getResult();
        if (result != null) {
            callback.onActionDone(result);
        }
        return null;
    }

}
