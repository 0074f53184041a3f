/*
 * Answers payment bridge queries as JSON strings in the PayResult format. It reports whether the
 * two payment apps are installed and enabled, reports the SDK version, and routes auth-code
 * requests by payChannel to PlatformAuthCodeHelper. Auth results come back asynchronously as a
 * Bolts Task, and invalid parameters give an already-completed failed Task.
 */
package cn.dravanor.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bolts.Task;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.droid.PackageManagerHelper;

import javax.inject.Singleton;

/**
 * 支付的信息提供者
 */
@Singleton
public class PayInfoProvider {

    public PayInfoProvider() {
    }

    /**
     * NOTE: 检查微信和支付宝是否已安装
     *
     * @return json的包体
     */
    public String getInstalledPayApps(@NonNull Context context) {
        JSONObject data = new JSONObject();
        PackageInfo wechatInfo = PackageManagerHelper.getPackageInfo(context, PayConstants.WECHAT_PACKAGE, 0);
        // An app counts as installed only if its package info is found and its application is
        // enabled. A disabled app reports false.
        if (wechatInfo == null || !wechatInfo.applicationInfo.enabled) {
            data.put("wechatInstalled", false);
        } else {
            data.put("wechatInstalled", true);
        }

        PackageInfo alipayInfo = PackageManagerHelper.getPackageInfo(context, PayConstants.ALIPAY_PACKAGE, 0);
        if (alipayInfo == null || !alipayInfo.applicationInfo.enabled) {
            data.put("alipayInstalled", false);
        } else {
            data.put("alipayInstalled", true);
        }

        // With both apps present, this gives code 0 with data
        // {"wechatInstalled":true,"alipayInstalled":true}.
        return PayResult.success(data).toJsonString();
    }

    /**
     * NOTE: 检查支付 sdk 版本信息
     * <p>
     *     PayConstants.VERSION_NAME;
     * </p>
     *
     * @return json的包体
     */
    public String getVersionInfo() {
        JSONObject result = new JSONObject();
        result.put("versionCode", PayConstants.VERSION_NAME);
        return PayResult.success(result).toJsonString();
    }

    /**
     * NOTE: 请求获取三方应用的鉴权授权码
     *
     * @param params   json格式参数
     * @param activity Activity
     * @return 授权的结果
     */
    public Task<String> requestAuthCode(@NonNull JSONObject params,
                                        @NonNull Activity activity) {
        // fastjson's getIntValue gives 0 for a missing key. 0 matches neither Platform code (1 or
        // 2), so the call falls through to INVALID_PARAMS.
        int payChannel = params.getIntValue("payChannel");
        String appId = params.getString("appId");
        String authInfo = params.getString("authInfo");
        String scope = params.getString("scope");
        String state = params.getString("state");

        // The Alipay branch is checked first and needs a non-empty authInfo. For example,
        // payChannel 1 with an empty authInfo falls through to the failure below.
        if (payChannel == PlatformAuthCodeHelper.Platform.PLATFORM_ALIPAY.code()
                && !TextUtils.isEmpty(authInfo)) {
            PlatformAuthCodeHelper pay = new PlatformAuthCodeHelper(activity);
            return pay.authAlipay(authInfo);
        }

        // The WeChat branch needs a non-empty appId. scope and state are passed on even if they
        // are absent.
        if (payChannel == PlatformAuthCodeHelper.Platform.PLATFORM_WECHAT.code()
                && !TextUtils.isEmpty(appId)) {
            PlatformAuthCodeHelper pay = new PlatformAuthCodeHelper(activity);
            return pay.authWechat(appId, scope, state);
        }

        // Returns code -5 without creating a helper or touching the activity.
        return Task.forResult(PayResult.failure(PayStatusCodes.ResultCodes.INVALID_PARAMS).toJsonString());
    }
}
