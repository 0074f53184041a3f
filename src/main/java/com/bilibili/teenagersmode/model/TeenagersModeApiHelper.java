/*
 * Sends the request that switches teenagers mode on or off for the signed-in account. The service
 * is created on first use and kept in a static field. updateStatus fills in the account access
 * key, the status as 1 or 0, the password and a device string, then queues the call with the
 * caller's callback.
 */
package com.bilibili.teenagersmode.model;

import android.content.Context;
import android.os.Build;

import com.bilibili.lib.account.BiliAccount;
import com.bilibili.okretro.BiliApiDataCallback;
import com.bilibili.okretro.ServiceGenerator;

public class TeenagersModeApiHelper {

    private static TeenagersModeApiService mApi;

    private static String getAccessKey(Context context) {
        return BiliAccount.get(context).getAccessKey();
    }
    private static TeenagersModeApiService getApi() {
        if (mApi == null) {
            mApi = ServiceGenerator.createService(TeenagersModeApiService.class);
        }
        return mApi;
    }


    /**
     * 开启/关闭少年模式
     *
     * @param context
     * @param teenagersStatus
     * @param truePwd
     * @param callback
     */
    public static void updateStatus(Context context,
                                    boolean teenagersStatus,
                                    String truePwd,
                                    BiliApiDataCallback<Void> callback) {

        // The device string joins brand and model with a bar; brand X and model Y give "X|Y".
        getApi().updateStatus(
                getAccessKey(context),
                teenagersStatus ? 1 : 0,
                truePwd,
                Build.BRAND + "|" + Build.MODEL
        ).enqueue(callback);
    }
}
