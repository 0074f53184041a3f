/*
 * Lets page JavaScript close the browser or read container info, both through the host behavior
 * reached via mProxy's keeper.
 */
package com.bilibili.lib.ui.webview2;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.ui.webview2.WebProxy.Keeper;

@Deprecated
public final class JavaScriptMethodBasic extends JavaScriptBridge.JavaScriptMethod {

    @JavascriptInterface
    public JSONObject closeBrowser(final JSONObject options) {
        // Closing is deferred to the UI thread and skipped if the host has detached.
        runOnUiThread(() -> {
            final Keeper keeper = mProxy.getReliableContextWrapper();
            if (keeper == null) return;
            keeper.behavior().closeBrowser();
        });
        return null;
    }

    /**
     * Runs on the calling thread. Returns null if the host is gone; otherwise returns the info and
     * also sends it to the callback when an id is given.
     */
    @JavascriptInterface
    @Nullable
    public JSONObject getContainerInfo(JSONObject options) {
        final Keeper keeper = mProxy.getReliableContextWrapper();
        if (keeper == null) return null;
        JSONObject info = keeper.behavior().getWebContainerInfo();
        String callbackId = JavaScriptMethods.getCallbackId(options);
        if (!TextUtils.isEmpty(callbackId)) {
            callbackToJavaScript(callbackId, info);
        }
        return info;
    }

}
