/*
 * Shows a web captcha page inside a dialog's WebView and sends the captcha result back to that
 * page as JSON. The constructor adds a night=true query parameter when the stored theme is night.
 * onCreateView inflates and sizes the WebView, then onPrepareWebView configures it, builds a
 * WebProxy with a "secure" bridge, and installs a client that swaps any failed load for an inline
 * error page. The URL loads each time the dialog is attached to a window. imageCaptchaSuccess and
 * imageCaptchaError reach the page only while a nonzero callback id is set and the proxy still
 * exists; detaching destroys the proxy and resets that state.
 */
package com.bilibili.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.api.base.Config;
import com.bilibili.base.BiliGlobalPreferenceHelper;
import com.bilibili.lib.ui.webview2.WebProxy;

import java.io.InputStream;
import java.net.URLDecoder;

import tv.danmaku.android.log.LogFacade;
import tv.danmaku.bili.widget.BaseDialog;
import web.agent.defaults.UserAgentDefaults;

public class CaptchaDialog extends BaseDialog<CaptchaDialog> {

  public static final int NIGHT_THEME_ID = 1;
  public static final int DEFAULT_THEME_ID = 2;

  private static final String THEME_PREF_KEY = "theme_entries_current_key";

  private static final String RES_NAME_ERROR = "img_holder_error_style1";

  @Nullable protected WebView mWebView;
  private String mUrl;


  private static final String SCHEMA_RES = "file:///android_res/";

  /**
   * Zero means there is no pending page callback: results are dropped until setJsCallbackId stores
   * a nonzero id, and detaching sets it back to 0.
   */
  private int jsCallbackId;

  @Nullable private WebProxy mWebProxy;

  public CaptchaDialog(Context context, String url) {
    super(context, true);
    // appendQueryParameter keeps any existing query, so a URL that already has ?a=1 becomes
    // ?a=1&night=true.
    if (isNightTheme(context)) {
      mUrl = Uri.parse(url).buildUpon().appendQueryParameter("night", "true").toString();
    } else {
      mUrl = url;
    }
    setCanceledOnTouchOutside(false);
  }

  private static boolean isNightTheme(Context context) {
    // A missing preference falls back to DEFAULT_THEME_ID, so only a stored value of exactly 1
    // selects night mode.
    return BiliGlobalPreferenceHelper.getInstance(context)
        .optInteger(THEME_PREF_KEY, DEFAULT_THEME_ID) == NIGHT_THEME_ID;
  }

  public void setJsCallbackId(int jsCallbackId) {
    this.jsCallbackId = jsCallbackId;
  }

  private void callbackToJavaScript(int id, String callback) {
    // The proxy is null before onPrepareWebView has run and after detach, so results sent at those
    // times are silently lost.
    if (mWebProxy == null) {
      return;
    }
    StringBuilder builder = new StringBuilder();
    builder.append("window.").append("biliInject").append(".biliCallbackReceived");
    // The page-side receiver is the script path window.biliInject.biliCallbackReceived, called
    // with the id and the JSON string.
    mWebProxy.jsonCallback("biliInject", builder.toString(), id, callback);
  }

  @Override
  public View onCreateView() {
    View childView = LayoutInflater.from(mContext).inflate(R.layout.bili_app_dialog_captcha, null);
    mWebView = childView.findViewById(R.id.webview);
    mWebView.setBackgroundColor(Color.TRANSPARENT);
    // The dialog is 80% of the shorter screen side wide, with height 0.975 of that; on 1080x2340
    // this gives 864 wide and 842 high (842.4 truncated).
    int width = (int) (Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels) * 0.8F);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(width, (int) (width * 0.975F));
    mWebView.setLayoutParams(layoutParams);
    mLlControlHeight.setLayoutParams(
        new LinearLayout.LayoutParams(width, (int) (width * 0.975F)));
    onPrepareWebView();
    return childView;
  }

  @Override
  public void setUiBeforeShow() {
    if (mWebView != null) {
      // mWebView is null after a detach that destroyed the proxy, so a later attach loads nothing.
      mWebView.loadUrl(mUrl);
    }
  }

  @Override
  protected int getHeight(Context ctx) {
    return 0;
  }

  @Override
  public void onAttachedToWindow() {
    setUiBeforeShow();
  }

  @Override
  public void onDetachedFromWindow() {
    // Teardown runs only when a proxy was built; clearing mWebView and the id afterwards makes
    // later loads and callbacks no-ops.
    if (mWebProxy != null) {
      mWebProxy.onDestroy();
      mWebProxy = null;
      mWebView = null;
      jsCallbackId = 0;
    }
    super.onDetachedFromWindow();
  }

  protected void onPrepareWebView() {
    WebView webView = mWebView;
    if (webView == null) {
      return;
    }
    final WebSettings webSettings = webView.getSettings();

    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(false);
    String originUA = webSettings.getUserAgentString();
    // An empty user agent string from the platform is replaced by the library default.
    webSettings.setUserAgentString(TextUtils.isEmpty(originUA) ? UserAgentDefaults.DEFAULT_USER_AGENT : originUA);
    CookieManager.getInstance().setAcceptCookie(true);

    // The debugging switch exists only from KitKat on; it follows Config.isDebuggable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (Config.isDebuggable()) {
        WebView.setWebContentsDebuggingEnabled(true);
      } else {
        WebView.setWebContentsDebuggingEnabled(false);
      }
    }

    // The cast throws ClassCastException unless the dialog was created with an AppCompatActivity
    // context, and the proxy is bound to the final URL, including any night parameter.
    mWebProxy = new WebProxy.Builder((AppCompatActivity) mContext, mWebView)
        .of(Uri.parse(mUrl))
        .registerBuiltinMethods("secure", SecureJSBridge.class)
        .build();

    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, int errorCode, String errorMsg, String failingUrl) {
        LogFacade.warn("captcha", "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
        WebView webview = mWebView;
        if (webview != null) {
          // Using the android_res base makes the page's relative image src resolve to SCHEMA_RES
          // plus RES_NAME_ERROR, which shouldInterceptRequest below serves from a drawable.
          webview.loadDataWithBaseURL(SCHEMA_RES, buildErrorPage(), null, "UTF-8", null);
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
      }

      @Nullable
      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;
        // Stripping the base and URL-decoding leaves the bare name, so only the exact error-image
        // request is intercepted.
        if (url.startsWith(SCHEMA_RES) && RES_NAME_ERROR.equals(URLDecoder.decode(url.substring(SCHEMA_RES.length())))) {
          response = errorImageResponse(view.getContext());
        }

        // All other requests, and the error image when its resource cannot be opened, fall back to
        // default loading.
        return response == null ? super.shouldInterceptRequest(view, url) : response;
      }
    });

    // Removes these named JavaScript interfaces so page scripts cannot call objects registered
    // under them.
    mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
    mWebView.removeJavascriptInterface("accessibility");
    mWebView.removeJavascriptInterface("accessibilityTraversal");
  }

  public void imageCaptchaSuccess() {
    if (jsCallbackId != 0) {
      JSONObject data = new JSONObject();
      // Success is sent as the string "0" with an empty message, in the same shape that
      // imageCaptchaError uses.
      data.put("code", String.valueOf(0));
      data.put("message", "");
      callbackToJavaScript(jsCallbackId, data.toString());
    }
  }

  public void imageCaptchaError(int code, String message) {
    if (jsCallbackId != 0) {
      JSONObject data = new JSONObject();
      data.put("code", String.valueOf(code));
      // A null message becomes an empty string, so the page always receives both fields.
      data.put("message", message == null ? "" : message);
      callbackToJavaScript(jsCallbackId, data.toString());
    }
  }

  /**
   * Builds a static page with the error image and the caption 加载失败 ("load failed"), centred both
   * ways by the translate(-50%, -50%) transform.
   */
  private static String buildErrorPage() {
    StringBuilder html = new StringBuilder();
    html.append("<html>")
        .append("<head>")
        .append("<meta name=\"viewport\" content=\"width=device-width,")
        .append("initial-scale=1.0,minimum-scale=1.0,")
        .append("maximum-scale=1.0,minimal-ui\">")
        .append("</head>")
        .append("<body>")
        .append("<div style=\"position: absolute; top: 50%; left: 50%; -webkit-transform: translate(-50%, -50%);")
        .append("-moz-transform: translate(-50%, -50%);-ms-transform: translate(-50%, -50%);")
        .append("-o-transform: translate(-50%, -50%);transform: translate(-50%, -50%);\">")
        .append("<img style=\"width: 13.13rem; height: 7.25rem; display: block; margin: 0 auto;\"")
        .append(" src=\"").append(RES_NAME_ERROR).append("\" alt=\"error_img\">")
        .append("<p id=\"tips\" style=\"color: #686868; text-align: center;")
        .append(" font-size: 0.88rem; margin-top: 0.63rem\">")
        .append("加载失败")
        .append("</p>")
        .append("</div>")
        .append("</body>")
        .append("<html>");
    return html.toString();
  }

  @SuppressLint("ResourceType")
  @Nullable
  private WebResourceResponse errorImageResponse(Context context) {
    WebResourceResponse response = null;
    InputStream inputStream = null;
    try {
      // A missing resource is only logged; the method then returns null and the request falls back
      // to default loading.
      inputStream = context.getResources().openRawResource(R.drawable.img_holder_error_style1);
    } catch (Resources.NotFoundException e) {
      LogFacade.error(e.getMessage(), e);
    }
    if (inputStream != null) {
      // The open stream is handed to the WebView, which reads the PNG bytes from it.
      response = new WebResourceResponse("image/png", "UTF-8", inputStream);
    }
    return response;
  }
}
