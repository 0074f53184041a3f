/*
 * Handles TLS certificate errors for a web view and routes a special link on the resulting error
 * page. When the host of the error's URL is in the remotely configured, semicolon-separated allow
 * list, onReceivedSslError lets the load proceed. Otherwise it defers to the base client and, for
 * URLs without a file extension, replaces the content with a generated HTML warning page. That
 * page's link carries the SSL_ERROR prefix, and the mSSLError flag set while building it lets
 * shouldOverrideUrlLoading catch a tap on the link and open the original URL elsewhere. Every
 * other navigation goes to the subclass through customOverrideUrlLoading.
 */
package com.bilibili.lib.biliweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.app.comm.bh.BiliWebViewClient;
import com.bilibili.app.comm.bh.interfaces.SslError;
import com.bilibili.app.comm.bh.interfaces.SslErrorHandler;
import com.bilibili.app.comm.bh.utils.WebConfig;
import com.bilibili.commons.StringUtils;
import com.bilibili.commons.io.FilenameUtils;
import com.bilibili.lib.basecomponent.R;

import tv.danmaku.android.log.LogFacade;

public abstract class BiliBaseSSLWebViewClient extends BiliWebViewClient {
    private static final String TAG = "BaseWebViewClient";
    private static final String SSL_ERROR = "sslerr:";
    /**
     * Set only when a warning page is built and cleared once its link is handled, so prefixed URLs
     * are intercepted only while such a page may be showing.
     */
    private boolean mSSLError = false;

    public BiliBaseSSLWebViewClient() {
        super();
    }

    /**
     * Returns true only for an exact, case-sensitive match with one configured entry; a null or
     * empty host is always rejected.
     */
    private boolean isHostInWhiteList(String host) {
        String hosts = (String) WebConfig.INSTANCE.getConfig().invoke("webview.ssl_host_white_list", "");
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Entries are not trimmed, so the list "a.com; b.com" matches " b.com" but not "b.com".
        String[] whiteHosts = hosts.split(";");
        for (String whiteHost : whiteHosts) {
            if (whiteHost.equals(host)) {
                return true;
            }
        }
        return false;
    }

    @CallSuper
    @Override
    public void onReceivedSslError(BiliWebView view, SslErrorHandler handler, SslError error) {
        Context context = view.getContext();
        // A null current URL becomes the literal text "null", so Uri.parse and the page text
        // always receive a string.
        String url = view.getUrl() == null ? "null" : view.getUrl();
        Uri uri = Uri.parse(url);
        LogFacade.verbose(TAG + " SSL ERROR:", error.toString());
        String errorUrl = error.getUrl();
        // The allow list is checked against the URL reported with the error, which can differ from
        // the page URL used to build the warning page below.
        if (errorUrl != null && isHostInWhiteList(Uri.parse(errorUrl).getHost())) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
            // Error page;
            int ext = FilenameUtils.indexOfExtension(uri.getLastPathSegment());
            if (ext != -1) {
                return;
            }

            // Set before the page is loaded so that a tap on its link is recognised later.
            mSSLError = true;
            StringBuilder sb = new StringBuilder();
            sb.append("<html>")
                    .append("<head>")
                    .append("<meta charset=\"utf-8\">")
                    .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">")
                    .append("</head>")
                    .append("<body>")
                    .append("<h2>").append(context.getString(R.string.ssl_error_warning)).append("</h2>")
                    .append("<p>").append(context.getString(R.string.ssl_error_notice, htmlEncode(uri.getHost()))).append("</p>")
                    .append("<p>Error: ");
            // Known platform error codes add their name and a localized explanation; any other
            // code adds only the generic label.
            switch (error.getPrimaryError()) {
                case android.net.http.SslError.SSL_EXPIRED:
                    sb.append("SSL_EXPIRED ").append(context.getString(R.string.ssl_error_expired));
                    break;
                case android.net.http.SslError.SSL_IDMISMATCH:
                    sb.append("SSL_IDMISMATCH ").append(context.getString(R.string.ssl_error_idmismatch));
                    break;
                case android.net.http.SslError.SSL_NOTYETVALID:
                    sb.append("SSL_NOTYETVALID ").append(context.getString(R.string.ssl_error_notyetvalid));
                    break;
                case android.net.http.SslError.SSL_UNTRUSTED:
                    sb.append("SSL_UNTRUSTED ").append(context.getString(R.string.ssl_error_untrusted));
                    break;
                case android.net.http.SslError.SSL_DATE_INVALID:
                    sb.append("SSL_DATE_INVALID ").append(context.getString(R.string.ssl_error_date_invalid));
                    break;
                default:
                    sb.append("SSL_INVALID");
                    break;
            }
            // The link target is the prefix plus the HTML-escaped page URL; its visible text is
            // that URL shortened to at most 50 characters.
            sb.append("</p><p>").append(context.getString(R.string.ssl_error_link)).append("<a href=\"")
                    .append(SSL_ERROR).append(htmlEncode(url)).append("\">")
                    .append(htmlEncode(StringUtils.abbreviate(url, 50)))
                    .append("</a></p>")
                    .append("<p><strong>").append(context.getString(R.string.ssl_error_hints)).append("</strong></p>")
                    .append("</body></html>");

            view.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
        }
    }

    @CallSuper
    @Override
    public boolean shouldOverrideUrlLoading(BiliWebView view, String url) {
        Context context = view.getContext();
        // Intercepts only the warning page's link: the prefix is removed and the rest is opened
        // with an ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK is added when the context is not an
        // Activity, because Android requires it when starting an activity from a non-activity
        // context.
        if (mSSLError && url.startsWith(SSL_ERROR)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.substringAfter(url, SSL_ERROR)));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app handles the intent, the failure is only logged; the flag is still
                // cleared and the navigation still consumed.
                LogFacade.warn(TAG, e);
            }
            mSSLError = false;
            return true;
        }
        return customOverrideUrlLoading(view, url);
    }

    /**
     * Receives every navigation that is not the warning page's link; its return value is passed
     * straight back as the override decision.
     */
    protected abstract boolean customOverrideUrlLoading(BiliWebView view, String url);

    /**
     * Keeps null as null instead of passing it to TextUtils.htmlEncode.
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
