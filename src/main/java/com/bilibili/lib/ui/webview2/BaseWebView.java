/*
 * A WebView that refuses to be built in a process whose name has no ':', and that keeps a client
 * wrapper installed while the code-facing client is swapped. A WebViewClientWrapper or
 * WebChromeClientWrapper passed to the matching setter is stored and handed to the platform. After
 * that, any plain client passed to the same setter becomes that wrapper's delegate instead of
 * replacing it. Each wrapper forwards every callback it overrides to its delegate and returns the
 * delegate's result, so a wrapper subclass can observe or add to events and then call super to
 * pass them on. Until a wrapper is installed, the setters behave like the platform ones.
 */
package com.bilibili.lib.ui.webview2;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import com.bilibili.commons.StringUtils;
import com.bilibili.droid.ProcessUtils;

public class BaseWebView extends WebView {
    /**
     * The last chrome wrapper given to setWebChromeClient; it stays null until one is given, and
     * it is visible to the whole webview2 package.
     */
    WebChromeClientWrapper mChromeClientWrapper;
    /**
     * The last WebViewClientWrapper given to setWebViewClient; it stays null until one is given.
     */
    WebViewClientWrapper mClientWrapper;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this after the superclass is built. Process names containing ':'
     * belong to an app's secondary processes, so creating this view in a process without one fails
     * at once. Because it runs inside the constructor, a subclass override runs before that
     * subclass's own field initializers.
     */
    protected void init() {
        if (StringUtils.indexOf(ProcessUtils.myProcName(), ':') < 0) {
            throw new IllegalStateException("BaseWebView can not be initialled within main process.");
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // The wrapper test comes first, so a new wrapper replaces the stored one and only plain
        // clients are nested. Example: set(W) then set(c) leaves W installed with c as its
        // delegate; set(c) then set(W) installs W with a default delegate, and c no longer
        // receives callbacks.
        if (client instanceof WebChromeClientWrapper) {
            mChromeClientWrapper = (WebChromeClientWrapper) client;
            super.setWebChromeClient(client);
        } else if (mChromeClientWrapper != null) {
            // Null is accepted here; the wrapper swaps it for a default WebChromeClient, so
            // passing null never removes the wrapper from the WebView.
            mChromeClientWrapper.setWebChromeClient(client);
        } else {
            super.setWebChromeClient(client);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Follows the same rules as setWebChromeClient: wrappers are stored and installed, and
        // later plain clients go into the stored wrapper.
        if (client instanceof WebViewClientWrapper) {
            mClientWrapper = (WebViewClientWrapper) client;
            super.setWebViewClient(client);
        } else if (mClientWrapper != null) {
            // A null client becomes a default WebViewClient inside the wrapper, so the wrapper
            // stays installed.
            mClientWrapper.setWebViewClient(client);
        } else {
            super.setWebViewClient(client);
        }
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressWarnings("deprecation")
    public BaseWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        // The deprecated privateBrowsing constructor runs the same process check as the others.
        super(context, attrs, defStyle, privateBrowsing);
        init();
    }

    @RestrictTo(LIBRARY_GROUP)
    public static class WebViewClientWrapper extends WebViewClient {

        @NonNull
        private WebViewClient mDelegateWebViewClient = new WebViewClient();

        public void setWebViewClient(WebViewClient client) {
            // When the delegate is itself a wrapper, the new client goes down to the innermost
            // wrapper, so a chain of wrappers stays intact and only its end is replaced. Example:
            // W1 → W2 → c1, then W1.setWebViewClient(c2), gives W1 → W2 → c2.
            if (mDelegateWebViewClient instanceof WebViewClientWrapper) {
                ((WebViewClientWrapper) mDelegateWebViewClient).setWebViewClient(client);
            } else {
                mDelegateWebViewClient = client != null ? client : new WebViewClient();
            }
        }

        @CallSuper
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            mDelegateWebViewClient.doUpdateVisitedHistory(view, url, isReload);
        }

        @CallSuper
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            mDelegateWebViewClient.onFormResubmission(view, dontResend, resend);
        }

        @CallSuper
        @Override
        public void onLoadResource(WebView view, String url) {
            mDelegateWebViewClient.onLoadResource(view, url);
        }

        @CallSuper
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onPageCommitVisible(WebView view, String url) {
            mDelegateWebViewClient.onPageCommitVisible(view, url);
        }

        @CallSuper
        @Override
        public void onPageFinished(WebView view, String url) {
            mDelegateWebViewClient.onPageFinished(view, url);
        }

        @CallSuper
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mDelegateWebViewClient.onPageStarted(view, url, favicon);
        }

        @CallSuper
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            mDelegateWebViewClient.onReceivedClientCertRequest(view, request);
        }

        @CallSuper
        @Override
        @Deprecated
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Deprecated callbacks are still forwarded, so a delegate that overrides only the old
            // signatures keeps receiving them wherever the platform still calls them.
            mDelegateWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @CallSuper
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            mDelegateWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @CallSuper
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            mDelegateWebViewClient.onReceivedHttpError(view, request, errorResponse);
        }

        @CallSuper
        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            mDelegateWebViewClient.onReceivedLoginRequest(view, realm, account, args);
        }

        @CallSuper
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Forwarded unchanged. With the default delegate the platform client cancels the
            // request; with a BaseSSLWebViewClient delegate its warning page is rendered.
            mDelegateWebViewClient.onReceivedSslError(view, handler, error);
        }

        @CallSuper
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            mDelegateWebViewClient.onScaleChanged(view, oldScale, newScale);
        }

        @CallSuper
        @Override
        @Deprecated
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            mDelegateWebViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @CallSuper
        @Override
        @Deprecated
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            mDelegateWebViewClient.onUnhandledKeyEvent(view, event);
        }

        @CallSuper
        @Override
        @Deprecated
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The delegate's response is passed straight back: null lets the WebView fetch the
            // resource itself, and a non-null response is used in its place.
            return mDelegateWebViewClient.shouldInterceptRequest(view, url);
        }

        @CallSuper
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return mDelegateWebViewClient.shouldOverrideKeyEvent(view, event);
        }

        @CallSuper
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the delegate's decision; true keeps the WebView from loading the URL.
            return mDelegateWebViewClient.shouldOverrideUrlLoading(view, url);
        }

        @CallSuper
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            mDelegateWebViewClient.onReceivedError(view, request, error);
        }

        @CallSuper
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return mDelegateWebViewClient.shouldInterceptRequest(view, request);
        }

        @CallSuper
        @Override
        @RequiresApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The two shouldOverrideUrlLoading overloads are forwarded separately. A delegate that
            // overrides only the string form still gets these calls, because the platform's
            // default request overload falls back to the string overload on the same object.
            return mDelegateWebViewClient.shouldOverrideUrlLoading(view, request);
        }
    }

    @RestrictTo(LIBRARY_GROUP)
    public static class WebChromeClientWrapper extends WebChromeClient {

        private WebChromeClient mDelegateWebChromeClient = new WebChromeClient();

        @CallSuper
        @Override
        public Bitmap getDefaultVideoPoster() {
            return mDelegateWebChromeClient.getDefaultVideoPoster();
        }

        @CallSuper
        @Override
        public View getVideoLoadingProgressView() {
            return mDelegateWebChromeClient.getVideoLoadingProgressView();
        }

        @CallSuper
        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            mDelegateWebChromeClient.getVisitedHistory(callback);
        }

        @CallSuper
        @Override
        public void onCloseWindow(WebView window) {
            mDelegateWebChromeClient.onCloseWindow(window);
        }

        @CallSuper
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            mDelegateWebChromeClient.onConsoleMessage(message, lineNumber, sourceID);
        }

        @CallSuper
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The delegate decides whether a window is created; the default client returns false,
            // so no window is made unless the delegate handles resultMsg.
            return mDelegateWebChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @CallSuper
        @Override
        @Deprecated
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            mDelegateWebChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }

        @CallSuper
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            mDelegateWebChromeClient.onGeolocationPermissionsHidePrompt();
        }

        @CallSuper
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            mDelegateWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @CallSuper
        @Override
        public void onHideCustomView() {
            mDelegateWebChromeClient.onHideCustomView();
        }

        @CallSuper
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The returned booleans for JS dialogs come from the delegate; false lets the WebView
            // show its own default dialog.
            return mDelegateWebChromeClient.onJsAlert(view, url, message, result);
        }

        @CallSuper
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return mDelegateWebChromeClient.onJsBeforeUnload(view, url, message, result);
        }

        @CallSuper
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return mDelegateWebChromeClient.onJsConfirm(view, url, message, result);
        }

        @CallSuper
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return mDelegateWebChromeClient.onJsPrompt(view, url, message, defaultValue, result);
        }

        @CallSuper
        @Override
        public boolean onJsTimeout() {
            return mDelegateWebChromeClient.onJsTimeout();
        }

        @CallSuper
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequest(PermissionRequest request) {
            mDelegateWebChromeClient.onPermissionRequest(request);
        }

        @CallSuper
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequestCanceled(PermissionRequest request) {
            mDelegateWebChromeClient.onPermissionRequestCanceled(request);
        }

        @CallSuper
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mDelegateWebChromeClient.onProgressChanged(view, newProgress);
        }

        @CallSuper
        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            mDelegateWebChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }

        @CallSuper
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            mDelegateWebChromeClient.onReceivedIcon(view, icon);
        }

        @CallSuper
        @Override
        public void onReceivedTitle(WebView view, String title) {
            mDelegateWebChromeClient.onReceivedTitle(view, title);
        }

        @CallSuper
        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            mDelegateWebChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @CallSuper
        @Override
        public void onRequestFocus(WebView view) {
            mDelegateWebChromeClient.onRequestFocus(view);
        }

        @CallSuper
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mDelegateWebChromeClient.onShowCustomView(view, callback);
        }

        @CallSuper
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The default client returns false, meaning the chooser is not handled; a delegate
            // that returns true takes on the duty to answer filePathCallback.
            return mDelegateWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        public void setWebChromeClient(WebChromeClient client) {
            // Same nesting rule as WebViewClientWrapper.setWebViewClient: the client goes to the
            // innermost wrapper, and null becomes a default WebChromeClient.
            if (mDelegateWebChromeClient instanceof WebChromeClientWrapper) {
                ((WebChromeClientWrapper) mDelegateWebChromeClient).setWebChromeClient(client);
            } else {
                mDelegateWebChromeClient = client != null ? client : new WebChromeClient();
            }
        }

        @CallSuper
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Forwarded separately from the three-argument console overload; each reaches only the
            // delegate's matching overload.
            return mDelegateWebChromeClient.onConsoleMessage(consoleMessage);
        }

        @CallSuper
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // Both onShowCustomView overloads are forwarded on their own, so a delegate must
            // override whichever form the platform calls.
            mDelegateWebChromeClient.onShowCustomView(view, requestedOrientation, callback);
        }
    }
}
