/*
 * Lets page JavaScript set or show share content. The options are tagged with
 * SHARE_CONTENT_TYPE_KEY as "comm" or "mpc", then serialized to the host behavior on the UI
 * thread. When the page gives onShareCallbackId, a share-result callback is registered with
 * WebShare; the JSON string it receives is parsed and sent to that id. The set methods register
 * under a null key that stays until onActivityDestroy unregisters it, while the show methods
 * register under the callback id and unregister on the first result.
 */
package com.bilibili.lib.ui.webview2;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.biliweb.share.WebShare;
import com.bilibili.lib.ui.webview2.WebProxy.Keeper;

import tv.danmaku.android.log.LogFacade;

@Deprecated
public final class JavaScriptMethodShare extends JavaScriptBridge.JavaScriptMethod {

    private static final String TAG = "JavaScriptMethodShare";

    /**
     * Key and values written into the caller's options before they are passed on, telling the
     * share handler which kind of content it is.
     */
    public static final String SHARE_CONTENT_TYPE_KEY = "share_inner_content_type";
    public static final String SHARE_CONTENT_TYPE_MPC = "mpc";
    public static final String SHARE_CONTENT_TYPE_COMM = "comm";


    @Override
    public void attachProxy(@NonNull WebProxy proxy) {
        super.attachProxy(proxy);

    }

    /**
     * Removes only the null-key registration made by the set methods; does nothing if the host has
     * already detached.
     */
    @Override
    public void onActivityDestroy() {
        Keeper keeper = mProxy.getReliableContextWrapper();
        if (keeper == null) return;
        WebShare.INSTANCE.unRegisterShareResultCallback(keeper.activity(), null);
    }

    /**
     * Registers the result callback only when both a callback id and a host exist, but pushes the
     * content to the UI either way.
     */
    private void setShareContent(final String callbackId, final JSONObject options) {
        final Keeper keeper = mProxy.getReliableContextWrapper();
        if (!TextUtils.isEmpty(callbackId) && keeper != null) {
            WebShare.INSTANCE.registerShareResultCallback(keeper.activity(), null, arg -> {
                try {
                    JSONObject result = JSON.parseObject(arg);
                    callbackToJavaScript(callbackId, result);
                } catch (Exception e) {
                    LogFacade.warn(TAG, "Can not parse share callback.", e);
                }
            });
        }
        runOnUiThread(() -> {
            Keeper keeper1 = mProxy.getReliableContextWrapper();
            if (keeper1 == null) return;
            keeper1.behavior().setShareContent(JSON.toJSONString(options));
        });
    }

    @JavascriptInterface
    @Nullable
    public JSONObject setShareContent(JSONObject options) {
        // Mutates the caller's options in place, so the type tag is part of the serialized JSON.
        options.put(SHARE_CONTENT_TYPE_KEY, SHARE_CONTENT_TYPE_COMM);
        String callbackId = JavaScriptMethods.getEventId(options, "onShareCallbackId");
        setShareContent(callbackId, options);
        return null;
    }



    @JavascriptInterface
    @Nullable
    public JSONObject showShareMpcWindow(JSONObject options) {
        options.put(SHARE_CONTENT_TYPE_KEY, SHARE_CONTENT_TYPE_MPC);
        final String callbackId = JavaScriptMethods.getEventId(options, "onShareCallbackId");
        final Keeper keeper = mProxy.getReliableContextWrapper();
        if (!TextUtils.isEmpty(callbackId) && keeper != null) {
            // Unregisters before parsing, so each show delivers at most one result even if parsing
            // fails.
            WebShare.INSTANCE.registerShareResultCallback(keeper.activity(), callbackId, result -> {
                WebShare.INSTANCE.unRegisterShareResultCallback(keeper.activity(), callbackId);
                try {
                    JSONObject resultJson = JSON.parseObject(result);
                    callbackToJavaScript(callbackId, resultJson);
                } catch (Exception e) {
                    LogFacade.warn(TAG, "Can not parse share callback.", e);
                }
            });
        }
        runOnUiThread(() -> {
            final Keeper keeper1 = mProxy.getReliableContextWrapper();
            if(null == keeper1){
                return;
            }

            keeper1.behavior().showShare(JSON.toJSONString(options));
        });
        return null;
    }

    @JavascriptInterface
    @Nullable
    public JSONObject setShareMpcContent(JSONObject options) {
        options.put(SHARE_CONTENT_TYPE_KEY, SHARE_CONTENT_TYPE_MPC);
        String callbackId = JavaScriptMethods.getEventId(options, "onShareCallbackId");
        setShareContent(callbackId, options);
        return null;
    }

    @JavascriptInterface
    public JSONObject showShareWindow(JSONObject options) {
        options.put(SHARE_CONTENT_TYPE_KEY, SHARE_CONTENT_TYPE_COMM);
        final String callbackId = JavaScriptMethods.getEventId(options, "onShareCallbackId");
        final Keeper keeper = mProxy.getReliableContextWrapper();
        if (!TextUtils.isEmpty(callbackId)
                && !TextUtils.isEmpty(callbackId)
                && keeper != null) {
            // Same flow as showShareMpcWindow apart from the "comm" tag.
            WebShare.INSTANCE.registerShareResultCallback(keeper.activity(),callbackId, arg -> {
                WebShare.INSTANCE.unRegisterShareResultCallback(keeper.activity(),callbackId);
                try {
                    JSONObject result = JSON.parseObject(arg);
                    callbackToJavaScript(callbackId, result);
                } catch (Exception e) {
                    LogFacade.warn(TAG, "Can not parse share callback.", e);
                }
            });
        }
        runOnUiThread(() -> {
            Keeper keeper1 = mProxy.getReliableContextWrapper();
            if (null == keeper1) {
                return;
            }
            keeper1.behavior().showShare(JSON.toJSONString(options));
        });
        return null;
    }
}
