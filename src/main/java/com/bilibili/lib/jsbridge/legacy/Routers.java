/*
 * Static helpers that send the bridge's navigation, QR-scan and location requests through
 * BLRouter.
 */
package com.bilibili.lib.jsbridge.legacy;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import bolts.Task;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.router.Action;
import com.bilibili.moduleservice.main.MainCommonService;

final class Routers {
    @WorkerThread
    public static void getLocation(Context context, Action.Callback<JSONObject> callback, int locationType, boolean isCancelled) {
        // The service lookup and location call run as a background task. The callback then runs on
        // the UI thread, but only for a non-null result. A missing service, a null result or a
        // failure means the callback is never called.
        Task.callInBackground(() -> {
            MainCommonService mainService = BLRouter.INSTANCE.get(MainCommonService.class, "default");
            if (mainService == null) {
                return null;
            }
            return (JSONObject) mainService.getLocation(context, locationType, isCancelled);
        }).continueWith(task -> {
            JSONObject result = (JSONObject) task.getResult();
            if (result != null) {
                callback.onActionDone(result);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static boolean intentTo(@NonNull Context context, @NonNull Uri uri) {
        // Returns whether the router reported success; openScheme uses this for its result code.
        return BLRouter.INSTANCE.routeTo(new RouteRequest.Builder(uri).build(), context).isSuccess();
    }

    public static void openQRScan(Activity context, int requestCode) {
        BLRouter.INSTANCE.routeTo(new RouteRequest.Builder("activity://qrcode/scan").requestCode(requestCode).build(), context);
    }
}
