/*
 * Shows one server post inside a bundled HTML page, in a WebView built in code. When the page
 * finishes loading, the view is shown, the dark theme applied if needed, and loadPostDetail
 * requests the post id from the intent. The response reaches handleDetailResponse through
 * onDetailResponse and goes to the page's setContent function as a JSON object. onDestroy detaches
 * and destroys the WebView and nulls the field so later responses are dropped.
 */
package cn.dravanor.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.utils.OkHttpWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPostConetntActivity extends BaseActivity {
    private TextView titleView;
    private RelativeLayout backButton;
    private WebView webView;
    private String postId = "";
    private FrameLayout webContainer;

    /**
     * Signs post_id and method with a seconds timestamp and a request id; the URL query must carry
     * the same values the signature covers.
     */
    private void loadPostDetail() {
        List<String> params = new ArrayList<String>();
        params.add("post_id=" + this.postId);
        params.add("method=getPostDetail");

        long timestamp = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, timestamp, rid);
        String url = this.getString(R.string.BF_HTTP) + "/client/android?method=getPostDetail&ts=" + timestamp + "&rid=" + rid + "&post_id=" + this.postId + "&sign=" + sign;
        OkHttpWrapper.getWithTag(url, this, new ShowPostContentResponseHandler(this));
    }

    public void onDetailResponse(String responseData) {
        this.handleDetailResponse(responseData);
    }

    private void injectContent(JSONObject json) {
        // The JSON text is spliced in as a JavaScript literal, so the page receives an object
        // rather than a string.
        this.webView.evaluateJavascript("javascript:setContent(" + json + ")", null);
    }

    private void handleDetailResponse(String responseData) {
        // A null response, a destroyed WebView, an errors key or a parse failure drops the
        // response without any message to the user.
        if (responseData != null && this.webView != null) {
            try {
                JSONObject json = new JSONObject(responseData);
                if (json.has("errors")) return;
                // WebView calls belong on the UI thread; runOnUiThread runs the injection at once
                // if already there and posts it otherwise.
                this.runOnUiThread(() -> this.injectContent(json));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.post_content);
        this.webContainer = this.findViewById(R.id.post_content_webview_frame);
        this.titleView = this.findViewById(R.id.title);
        this.backButton = this.findViewById(R.id.back);
        this.postId = this.getIntent().getStringExtra("postId");
        this.titleView.setText(this.getIntent().getStringExtra("title"));
        this.webView = new WebView(this);
        // Kept invisible until the page finishes loading.
        this.webView.setVisibility(View.INVISIBLE);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        // Network images are blocked, so images referenced by the content are not fetched.
        settings.setBlockNetworkImage(true);
        this.webView.addJavascriptInterface(new PostJsInterface(), "BFJSPostObj");
        this.webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ShowPostConetntActivity.this.webView.setVisibility( View.VISIBLE);
                if (DravaNorApplication.getInstance().isDarkMode(ShowPostConetntActivity.this)) {
                    ShowPostConetntActivity.this.webView.evaluateJavascript("javascript:setTheme('dark')", null);
                }
                // Fetching only after the page loads means setContent already exists when the
                // response is injected.
                ShowPostConetntActivity.this.loadPostDetail();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load.
                handler.cancel();
            }
        });
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.loadUrl("file:///android_asset/other/agreement.html");
        this.webContainer.addView(this.webView);
        this.backButton.setOnClickListener(v -> this.finish());
    }

    @Override
    protected void onDestroy() {
        if (this.webContainer != null) {
            // Detached before destroy, and the field is nulled so handleDetailResponse ignores
            // responses that arrive afterwards.
            this.webContainer.removeAllViews();
            if (this.webView != null) {
                this.webView.destroy();
                this.webView = null;
                System.gc();
            }
        }
        super.onDestroy();
    }

    public class PostJsInterface {
        @JavascriptInterface
        public void postMessage(String message) {
            if (DravaNorApplication.isDebug) {
                System.out.println("js返回:" + message);
            }
        }
    }

}
