/*
 * Contract for a payment SDK service: an installed-app check, the SDK version, and an asynchronous
 * platform auth-code request returned as a bolts Task.
 */
package com.bilibili.lib.bilipayapi.ability;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import bolts.Task;

import com.alibaba.fastjson.JSONObject;

public interface BiliPayService {
    String checkLocalAppInstalled(@NonNull Context context);

    String getBiliPaySdkVersion();

    /**
     * 获取平台授权码
     * @param params 请求参数
     * @param activity 宿主Activity
     * @return 授权码Task
     */
    Task<String> getPlatformAuthCode(@NonNull JSONObject params, @NonNull Activity activity);
}
