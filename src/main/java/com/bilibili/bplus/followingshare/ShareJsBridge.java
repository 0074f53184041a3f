/*
 * Lets the publish page signal success. Methods marked JavascriptInterface are called on a WebView
 * thread, so the notification is moved to the activity's UI thread before WebViewActivity handles
 * it.
 */
package com.bilibili.bplus.followingshare;

import android.webkit.JavascriptInterface;

import com.bilibili.bplus.followingshare.activity.WebViewActivity;

/**
 * JavaScript bridge that reports share results to the web view activity
 */

public class ShareJsBridge {
    private WebViewActivity webView;

    public ShareJsBridge(WebViewActivity webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void shareSuccess() {
        if (webView != null) {
            webView.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.notifyShareSuccess();
                }
            });
        }
    }
}
