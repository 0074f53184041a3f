/*
 * Opens an invite web page given by the "inviteUrl" extra, with an optional "title" shown in a
 * title bar that closes the screen when tapped. The web view is created in code and stays hidden
 * until a page finishes. Its user agent carries a suffix with the app version, the Android release
 * and a light or dark theme token. Unless "isFromMain" is 1, a page loads only for a logged-in
 * user, and on the app's own host the user's token and id are appended. Back walks the web history
 * first, and onDestroy clears the caches and destroys the view.
 */
package cn.dravanor.activity;

import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.AppConfig;
import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.db.User;
import cn.dravanor.utils.ImageInterceptWebViewClient;

import java.util.Locale;

public class InviteInfoActivity extends BaseActivity {
    private WebView webView;
    private FrameLayout container;
    private ProgressBar progressBar;

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_info);

        container = (FrameLayout) findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);

        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);


        String url = getIntent().getStringExtra("inviteUrl");
        String title = getIntent().getStringExtra("title");

        // A null or empty title keeps the layout's default text.
        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        }
        webView = new WebView(this);
        // Kept invisible until onPageFinished; the progress bar is shown in the meantime.
        webView.setVisibility(View.INVISIBLE);
        container.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Theme token appended to the user agent, e.g. "<default
        // UA>/dravanor_app;3.9.12;Android_13;viewTheme_dark;".
        String moon = "viewTheme_light;";
        if (DravaNorApplication.getInstance().isDarkMode(this)) {
            moon = "viewTheme_dark;";
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/dravanor_app;" + AppConfig.VERSION_NAME + ";" + "Android_" + Build.VERSION.RELEASE + ";" + moon);
        webSettings.setTextZoom(100);
        webSettings.setBlockNetworkImage(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new ImageInterceptWebViewClient(this, true) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reveals the page on each finished load. In dark mode it then calls the page's
                // own setTheme('dark'), so the page can switch theme after it has loaded.
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (DravaNorApplication.getInstance().isDarkMode(InviteInfoActivity.this)) {
                    runOnUiThread(() -> webView.evaluateJavascript("javascript:setTheme('dark')", null));
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });

        int isFromMain = getIntent().getIntExtra("isFromMain", 0);
        // Any other value takes the token path, including a missing extra, which reads as 0.
        if (isFromMain == 1) {
            // 直接加载 url
            webView.loadUrl(url);
        } else {
            // 在 url 后面添加 token
            User currentUser = DravaNorApplication.getInstance().getCurrentUser();
            if (currentUser != null) {
                // The token and uid are added only for the configured app host or its subdomains,
                // and they are joined with '&'.
                if (isAppHost(url)) {
                    url = url + "&access_token=" + currentUser.getToken() + "&uid=" + currentUser.getUserId();
                }
                webView.loadUrl(url);
            }
        }

        progressBar.setVisibility(View.VISIBLE);


        titleBar.setOnClickListener((View view) -> finish());
    }

    /**
     * Compares the URL's host with the host of the BF_HTTP string, ignoring case. It matches the
     * same host or any subdomain of it: with app host H, the host api.H matches but xH does not,
     * because a dot must come before H. A null URL, a URL with no host or an empty app host gives
     * false.
     */
    private boolean isAppHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String appHost = Uri.parse(getString(R.string.BF_HTTP)).getHost();
        if (host == null || appHost == null || appHost.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        appHost = appHost.toLowerCase(Locale.ROOT);
        return host.equals(appHost) || host.endsWith("." + appHost);
    }

    @Override
    protected void onDestroy() {
        // The web view is removed from its container before it is cleared and destroyed; nulling
        // the field makes onKeyDown skip it afterwards.
        if (container != null) {
            container.removeAllViews();
            if (webView != null) {
                ImageInterceptWebViewClient.Companion.noOp();
                // 清理各种缓存
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
                webView.clearSslPreferences();
                // 释放 webView 资源
                webView.destroy();
                webView = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            if (webView.canGoBack()) {
                // Switches off cache use before going back, so the earlier page is fetched again;
                // the setting stays for later loads in this web view.
                WebSettings settings = webView.getSettings();
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.goBack();
                return true;
            }
        }
        // With no history left, back falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
