/*
 * Hosts a web page for publishing a post: createIntent packs the page address into the intent, and
 * onCreate loads it in a JavaScript-enabled WebView with a ShareJsBridge built around this
 * activity and exposed to the page. The result starts as cancel and changes to success only
 * through notifyShareSuccess, which also closes the page, so leaving any other way reports cancel.
 */
package com.bilibili.bplus.followingshare.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.bilibili.bplus.followingshare.ShareJsBridge;

/**
 * 网页发布动态：加载发布页，页面通过 ShareJsBridge.shareSuccess 通知发布成功
 */
public class WebViewActivity extends Activity {

    private static final String EXTRA_URL = "url";
    /**
     * 发布页调用 window.followingShare.shareSuccess()
     */
    private static final String JS_BRIDGE_NAME = "followingShare";

    /**
     * Created in onCreate and cleared in onDestroy; the null checks guard calls made after
     * destruction.
     */
    private WebView mWebView;

    public static Intent createIntent(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, uri.toString());
        return intent;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new ShareJsBridge(this), JS_BRIDGE_NAME);
        // Set before loading so that back, finish or a missing url all hand cancel to the caller.
        setResult(BiliDynamicShare.SHARE_CANCEL);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 发布成功：把结果交给 ShareTransFormActivity 并关闭页面
     */
    public void notifyShareSuccess() {
        setResult(BiliDynamicShare.SHARE_SUCCESS);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history; only when there is none does it close the
        // activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
