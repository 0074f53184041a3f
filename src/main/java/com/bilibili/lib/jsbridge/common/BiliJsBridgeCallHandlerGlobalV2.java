/*
 * Answers two general-purpose bridge calls from a web page: describing the app, device and
 * network, and closing the hosting web container. invokeNative routes by method name. Both
 * handlers read the host behavior through getJBBehavior, which supplies the container name, extra
 * reply fields and the close action. Replies go back through callbackToJS under the callback id
 * the page supplied.
 */
package com.bilibili.lib.jsbridge.common;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.api.BiliConfig;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2;
import com.bilibili.droid.PackageManagerHelper;
import com.bilibili.lib.accounts.PassportCommParams;
import com.bilibili.lib.biliid.api.BiliIds;
import com.bilibili.lib.biliid.api.BuvidHelper;

/**
 * JS 全局通用功能
 */
public final class BiliJsBridgeCallHandlerGlobalV2 extends BaseJsBridgeCallHandlerV2<BiliJsBridgeCallHandlerGlobalV2.IJsBridgeGlobalBehaviorV2> {
    private static final String HANDLER_CLOSE_BROWSER = "closeBrowser";
    private static final String HANDLER_GET_CONTAINER_INFO = "getContainerInfo";

    /**
     * Host-side behavior; getExtraInfoContainerInfo can add fields to the getContainerInfo reply
     * or override them.
     */
    public interface IJsBridgeGlobalBehaviorV2 extends IJsBridgeBehavior {
        /**
         * 容器自身的名字
         *
         * @return 容器名
         */
        @NonNull
        String getContainerName();

        /**
         * 关掉当前webview容器
         */
        void closeBrowser();

        @Nullable
        JSONObject getExtraInfoContainerInfo();
    }

    @NonNull
    @Override
    protected String[] getSupportFunctions() {
        return new String[]{
                HANDLER_GET_CONTAINER_INFO,
                HANDLER_CLOSE_BROWSER,
        };
    }

    public BiliJsBridgeCallHandlerGlobalV2(@Nullable IJsBridgeGlobalBehaviorV2 behavior) {
        super(behavior);
    }

    @Override
    protected void invokeNative(@NonNull String method, @Nullable JSONObject params, @Nullable String callback) {
        switch (method) {
            case HANDLER_GET_CONTAINER_INFO:
                getContainerInfo(params, callback);
                break;
            case HANDLER_CLOSE_BROWSER:
                closeBrowser(params, callback);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    protected final String getTag() {
        return "BiliJsBridgeCallHandlerGlobal";
    }


    /**
     * params is unused; without a callback id or a behavior nothing is built or sent.
     */
    private void getContainerInfo(@Nullable JSONObject params, @Nullable String callbackId) {
        IJsBridgeGlobalBehaviorV2 jbBehavior = getJBBehavior();
        if (TextUtils.isEmpty(callbackId) || jbBehavior == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platform", "android");
        jsonObject.put("device", "phone");
        jsonObject.put("build", PackageManagerHelper.getVersionCode());
        // Falls back from MODEL to BRAND to MANUFACTURER; when all three are empty, modelName is
        // left out of the reply.
        String modelName = Build.MODEL;
        if (TextUtils.isEmpty(modelName)) {
            modelName = Build.BRAND;
            if (TextUtils.isEmpty(modelName)) {
                modelName = Build.MANUFACTURER;
            }
        }
        if (!TextUtils.isEmpty(modelName)) {
            jsonObject.put("modelName", modelName);
        }
        // Maps the monitor's network type to the value reported to JS
        int networkstate = ConnectivityMonitor.getInstance().getNetwork();
        switch (networkstate) {
            case ConnectivityMonitor.NETWORK_WIFI:
                networkstate = 2;
                break;
            case ConnectivityMonitor.NETWORK_MOBILE:
                networkstate = 1;
                break;
            default:
                networkstate = 0;
                break;
        }
        // The same value is written under two key spellings; for example Wi-Fi gives networkstate
        // = 2 and networkState = 2, mobile gives 1, and anything else gives 0.
        jsonObject.put("networkstate", networkstate);
        jsonObject.put("networkState", networkstate);
        jsonObject.put("containerName", jbBehavior.getContainerName());
        jsonObject.put("channel", BiliConfig.getChannel());
        jsonObject.put("osVer", Build.VERSION.RELEASE);
        jsonObject.put("mobi_app", BiliConfig.getMobiApp());
        jsonObject.put("appKey", BiliConfig.getAppKey());
        jsonObject.put("buvid", BuvidHelper.getInstance().getBuvid());
        jsonObject.put("localFingerprint", BiliIds.buvidLocal());
        jsonObject.put("fingerprint", BiliIds.fingerprint());
        jsonObject.put("deviceName", PassportCommParams.getDeviceName());
        jsonObject.put("devicePlatform", PassportCommParams.getDevicePlatFrom());

        // Extra fields are copied last, so a host key such as "platform" replaces the built-in
        // value.
        JSONObject extra = jbBehavior.getExtraInfoContainerInfo();
        if (extra != null && !extra.isEmpty()) {
            for (String key : extra.keySet()) {
                jsonObject.put(key, extra.get(key));
            }
        }
        callbackToJS(callbackId, jsonObject);
    }

    private void closeBrowser(@Nullable JSONObject params, @Nullable String callbackId) {
        // The callback is answered with no payload, and only then is the close scheduled.
        if (!TextUtils.isEmpty(callbackId)) {
            callbackToJS(callbackId);
        }
        runOnUiThread(() -> {
            // The behavior is read inside the runnable, so the one current when it runs is used,
            // and a cleared behavior skips the close.
            IJsBridgeGlobalBehaviorV2 jbBehavior = getJBBehavior();
            if (jbBehavior != null) {
                jbBehavior.closeBrowser();
            }
        });
    }

    /**
     * Remembers the last handler created so setJsBridgeBehavior can forward to it; before create
     * it has no effect.
     */
    public static final class JsBridgeHandleGlobalFactoryV2 implements JsBridgeCallHandlerFactoryV2 {

        @Nullable
        private BiliJsBridgeCallHandlerGlobalV2 mJBHandler;
        @Nullable
        private IJsBridgeGlobalBehaviorV2 mJBBehavior;

        public JsBridgeHandleGlobalFactoryV2(@Nullable IJsBridgeGlobalBehaviorV2 behavior) {
            mJBBehavior = behavior;
        }

        public void setJsBridgeBehavior(IJsBridgeGlobalBehaviorV2 behavior) {
            if (mJBHandler != null) {
                mJBHandler.setJsBridgeBehavior(behavior);
            }
        }

        @Nullable
        @Override
        public BiliJsBridgeCallHandlerGlobalV2 create() {
            mJBHandler = new BiliJsBridgeCallHandlerGlobalV2(mJBBehavior);
            return mJBHandler;
        }
    }
}
