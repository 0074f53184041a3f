/*
 * Loads an account-cancellation web page in a WebView that the activity creates in code and adds
 * to a layout container. onCreate inflates the layout, finds the container and the back button,
 * then calls initView. initView sets up the WebView, keeps it invisible until the page has
 * finished loading, and starts the load. onDestroy detaches and destroys the WebView, and the back
 * button just finishes the activity.
 */
package cn.dravanor.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.utils.ImageInterceptWebViewClient;

public class CancellationBiliBiliActivity extends BaseActivity{
    private WebView webView;
    private FrameLayout container;
    private RelativeLayout backButton;


    private void initView() {
        // The WebView is built in code rather than inflated, so container must already be assigned
        // by onCreate before this runs.
        webView = new WebView(this);
        container.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // onPageFinished only reveals the view; it is hidden further down before the load starts,
        // so the page stays invisible while it loads.
        webView.setWebViewClient(new ImageInterceptWebViewClient(this, true) {
                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         // 网页加载完成后
                                         CancellationBiliBiliActivity.this.webView.setVisibility(View.VISIBLE);
                                     }
                                 }
        );

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);//设置此属性，页面可任意比例缩放
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE sends every load to the network instead of reusing cached content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVisibility(View.INVISIBLE);
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl("https://passport.bilibili.com/register/logout.html#/verify&source=game");
        backButton.setOnClickListener((View view)-> onBackClick(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancellationbili);
        container = findViewById(R.id.web_view_container);
        // The back button id comes from the web-common library's resources, not the app's own R
        // class.
        backButton = findViewById(com.bilibili.lib.webcommon.R.id.back);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy(), and the field is nulled
        // afterwards so the activity no longer holds the destroyed view.
        if (this.container != null) {
            this.container.removeAllViews();
            if (this.webView != null) {
                ImageInterceptWebViewClient.Companion.noOp();
                this.webView.clearAnimation();
                this.webView.clearHistory();
                this.webView.destroy();
                this.webView = null;
                System.gc();
            }
        }
        super.onDestroy();
    }
    private void onBackClick(View view) {
        finish();
    }
}
