/*
 * Requests third-party auth codes from Alipay and WeChat inside Bolts tasks on the background
 * executor, and returns the outcome as a string. The activity is held through a WeakReference, and
 * each auth call checks that it is still reachable before using it. authAlipay runs the Alipay
 * AuthTask and wraps the outcome in PayResult JSON. authWechat checks its inputs and the installed
 * app, switches WechatApiCache to the app id it uses, sends a SendAuth request, and returns only a
 * bare numeric code for whether the request was sent.
 */
package cn.dravanor.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.bilibili.droid.PackageManagerHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 三方授权助手
 */
public class PlatformAuthCodeHelper {

    private static final String TAG = "PlatformAuthCodeHelper";

    // 微信
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    // 支付宝
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * A weak reference lets the activity be collected while a background task still holds this
     * helper.
     */
    private WeakReference<Activity> activityRef;

    /**
     * The codes 1 and 2 are the payChannel values that PayInfoProvider.requestAuthCode compares
     * against.
     */
    public enum Platform {
        PLATFORM_ALIPAY(1),
        PLATFORM_WECHAT(2);

        Platform(int code) {
            mCode = code;
        }

        private final int mCode;

        public int code() {
            return mCode;
        }
    }

    public PlatformAuthCodeHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * NOTE: 尝试获取微信回调的activity位置
     *
     * @param context context
     * @return Class
     */
    private Class<?> getWechatPayEntityClass(Context context) {
        try {
            String className = context.getPackageName() + ".wxapi.WXPayEntryActivity";

            Log.i(TAG, "wechat pay entity class: " + className);
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "wechat pay entity class: " + e.getMessage());
        }

        return null;
    }

    private boolean isActivityAlive() {
        // False once the activity has been garbage-collected, since get() then returns null.
        return activityRef != null && activityRef.get() != null;
    }

    /**
     * 支付宝授权
     *
     * @param authInfo 用于授权的信息
     * @return 授权的结果
     */
    public Task<String> authAlipay(@NonNull final String authInfo) {
        return Task.call(new Callable<String>() {
            @Nullable
            @Override
            public String call() throws Exception {
                if (!isActivityAlive()) {
                    // A collected activity is reported as NETWORK_ERROR (-2).
                    return PayResult.failure(PayStatusCodes.ResultCodes.NETWORK_ERROR).toJsonString();
                }

                // authV2 is synchronous, which is why it runs inside this background callable. Its
                // result map is wrapped by AlipayAuthResult.
                Map<String, String> result = new AuthTask(activityRef.get()).authV2(authInfo, true);
                AlipayAuthResult authResult = new AlipayAuthResult(result, true);

                // Both statuses must match. For example, "9000" with auth status "202" takes the
                // else branch, and fromAlipayStatus("9000") gives -4.
                if (TextUtils.equals(authResult.getResultStatus(), PayStatusCodes.AlipayStatusCodes.ALIPAY_SUCCESS)
                        && TextUtils.equals(authResult.getAuthStatus(), PayStatusCodes.AlipayStatusCodes.AUTH_SUCCESS)) {
                    JSONObject data = new JSONObject();
                    data.put("authCode", authResult.getAuthCode());
                    return PayResult.success(data).toJsonString();
                } else {
                    int resultCode = PayStatusCodes.ResultCodes.fromAlipayStatus(authResult.getResultStatus());
                    return PayResult.failure(resultCode).toJsonString();
                }
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * 微信授权
     *
     * @param appId 微信的appId
     * @param scope 用于授权的scope
     * @param state 用于授权的附加信息
     * @return 微信授权的结果
     */
    public Task<String> authWechat(@NonNull final String appId,
                                   @NonNull final String scope,
                                   @Nullable final String state) {
        return Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (!isActivityAlive()) {
                    // These bare codes are not PayResult JSON. fromWechatCode maps 1003 to
                    // NETWORK_ERROR.
                    return String.valueOf(1003);
                }

                if (TextUtils.isEmpty(appId)) {
                    // 传入的appID为空
                    return String.valueOf(1000);
                }

                PackageInfo weiChatInfo = PackageManagerHelper.getPackageInfo(activityRef.get(), WECHAT_PACKAGE, 0);
                if (weiChatInfo == null || !weiChatInfo.applicationInfo.enabled) {
                    // A WeChat app that is missing or disabled returns 1004, which fromWechatCode
                    // maps to NOT_INSTALLED.
                    return String.valueOf(1004);
                }

                // Switching first lets the cache detach a different, previously current id.
                WechatApiCache.switchAppId("YOUR_WECHAT_APP_ID");

                // Creates an IWXAPI straight from WXAPIFactory rather than taking one from
                // WechatApiCache.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(activityRef.get(), "YOUR_WECHAT_APP_ID", true);

                SendAuth.Req req = new SendAuth.Req();
                // scope and state are taken from PayConstants.
                req.scope = PayConstants.WECHAT_SCOPE;
                req.state = PayConstants.WECHAT_STATE;
                iwxapi.sendReq(req);

                // Returns "0" once sendReq has been called. The user's authorization arrives later
                // through WeChat's own callback path.
                return String.valueOf(PayStatusCodes.ResultCodes.SUCCESS);
            }
        }, Task.BACKGROUND_EXECUTOR);
    }
}
