/*
 * Lets a page make its own WebView navigate to another http or https URL, sending the current page
 * as the Referer. The single bridge method checks the scheme, answers the JS callback with code 0
 * or -1, and on success schedules the load on the WebView.
 */
package com.bilibili.lib.jsbridge.common;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2;
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.android.log.LogFacade;

public class BiliJsBridgeCallHandlerOfflineV2 extends JsBridgeCallHandlerV2 {

  private static final String HANDLER_LOAD_URL = "loadUrl";

  @NonNull
  @Override
  protected String getTag() {
    return "BiliJsBridgeCallHandlerOffline";
  }

  @NonNull
  @Override
  protected String[] getSupportFunctions() {
    return new String[]{
        HANDLER_LOAD_URL,
    };
  }

  @Override
  protected void invokeNative(@NonNull String method, @Nullable JSONObject params, @Nullable String callback) {
    switch (method) {
      case HANDLER_LOAD_URL:
        loadUrl(params, callback);
        break;
      default:
        break;
    }
  }

  /**
   * Holds no state of its own, so there is nothing to release.
   */
  @Override
  protected void release() {

  }

  private void loadUrl(@Nullable JSONObject params, @Nullable String callback) {
    if (params == null) {
      return;
    }
    try {
      String url = params.getString("url");
      // A missing url makes Uri.parse throw; the catch below logs it and no callback is sent.
      String scheme = Uri.parse(url).getScheme();
      int code = -1;
      // Only http and https pass; for example a "file:" URL, or a relative path with a null
      // scheme, leaves code at -1.
      if ("http".equals(scheme) || "https".equals(scheme)) {
        code = 0;
      }
      if (!TextUtils.isEmpty(callback)) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        if (code != 0) {
          jsonObject.put("message", "invalid url: " + url);
        }
        runOnUiThread(() -> callbackToJS(callback, jsonObject));
      }
      if (code == 0) {
        // Both the reply and the load run on the UI thread; the Referer header carries the
        // WebView's current URL, and post queues the load behind work already pending on the
        // WebView.
        runOnUiThread(() -> {
          Map<String, String> additionalHttpHeaders = new HashMap<>(1);
          BiliWebView webView = getJBContext().getWebView();
          if (webView != null) {
            additionalHttpHeaders.put("Referer", webView.getUrl());
            webView.post(() -> webView.loadUrl(url, additionalHttpHeaders));
          }
        });
      }
    } catch (Exception e) {
      LogFacade.warn(getTag(), "Invalid args: #loadUrl(" + params + ")");
      e.printStackTrace();
    }
  }

  /**
   * Returns a new handler on every call; there is no behavior to hand over.
   */
  public static final class JsBridgeHandleOfflineFactoryV2 implements JsBridgeCallHandlerFactoryV2 {

    @NonNull
    @Override
    public JsBridgeCallHandlerV2 create() {
      return new BiliJsBridgeCallHandlerOfflineV2();
    }
  }
}
