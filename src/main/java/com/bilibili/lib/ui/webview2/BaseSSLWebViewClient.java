/*
 * Shows an in-page warning when the WebView reports a TLS certificate error, and turns a click on
 * that warning's link into a launch of an external viewer. onReceivedSslError lets the platform
 * default deal with the handler. Then, unless the current page URL's last path segment has an
 * extension, it builds a small HTML page and sets mSSLError. shouldOverrideUrlLoading reads that
 * flag: a "sslerr:" link is acted on only while the flag is set, and the flag is cleared
 * afterwards. mailto and tel links go to the app router, and every other URL goes to the subclass
 * hook customOverrideUrlLoading.
 */
package com.bilibili.lib.ui.webview2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;

import com.bilibili.commons.StringUtils;
import com.bilibili.commons.io.FilenameUtils;
import com.bilibili.lib.basecomponent.R;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequestKt;

import tv.danmaku.android.log.LogFacade;

public abstract class BaseSSLWebViewClient extends WebViewClient {
    private static final String TAG = "BaseWebViewClient";
    private static final String TEL_PREFIX = "tel:";
    private static final String MAIL_PREFIX = "mailto:";
    /**
     * Prefix put in front of the page URL in the warning link, so shouldOverrideUrlLoading can
     * tell that link apart from ordinary navigation; substringAfter strips it before the URL is
     * used.
     */
    private static final String SSL_ERROR = "sslerr:";

    /**
     * Set only after a warning page has been rendered, and cleared once its link has been
     * followed, so a "sslerr:" URL has an effect only while it comes from the latest warning
     * shown.
     */
    private boolean mSSLError = false;

    @CallSuper
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Context c = view.getContext();

        // The base WebViewClient cancels the request through the handler, so the insecure load
        // does not go on; this class only adds the warning page on top of that.
        super.onReceivedSslError(view, handler, error);
        LogFacade.verbose("BaseWebViewClient SSL ERROR:", error.toString());
        // getUrl() is the WebView's current page URL, not the failing request's URL, and it can be
        // null; the literal "null" keeps null out of Uri.parse and out of the later encoding.
        String url = (view.getUrl() == null) ? "null" : view.getUrl();
        Uri dest = Uri.parse(url);

        // Ignore errors while fetching resources that have a file extension
        int offset = FilenameUtils.indexOfExtension(dest.getLastPathSegment());
        // Example: a page URL ending in "/static/app.js" has last segment "app.js" and offset 3,
        // so no page is rendered and the flag is left as it was; a URL ending in "/video/av1"
        // gives -1 and the warning is shown.
        if (offset != -1) {
            return;
        } else {
            mSSLError = true;
        }

        String renderText;
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "maximum-scale=1.0, user-scalable=no\"></head>");
        sb.append("<body>");
        sb.append("<h2>").append(c.getString(R.string.ssl_error_warning)).append("</h2>");
        // getHost() can be null, for instance for the "null" placeholder, and htmlEncode passes
        // null through instead of throwing.
        sb.append("<p>").append(c.getString(R.string.ssl_error_notice, htmlEncode(dest.getHost()))).append("</p>");
        sb.append("<p>Error: ");
        switch (error.getPrimaryError()) {
            case SslError.SSL_EXPIRED:
                sb.append("SSL_EXPIRED ").append(c.getString(R.string.ssl_error_expired));
                break;
            case SslError.SSL_IDMISMATCH:
                sb.append("SSL_IDMISMATCH ").append(c.getString(R.string.ssl_error_idmismatch));
                break;
            case SslError.SSL_NOTYETVALID:
                sb.append("SSL_NOTYETVALID ").append(c.getString(R.string.ssl_error_notyetvalid));
                break;
            case SslError.SSL_UNTRUSTED:
                sb.append("SSL_UNTRUSTED ").append(c.getString(R.string.ssl_error_untrusted));
                break;
            case SslError.SSL_DATE_INVALID:
                sb.append("SSL_DATE_INVALID ").append(c.getString(R.string.ssl_error_date_invalid));
                break;
            // Codes other than the five listed get only a generic label, with no localized
            // explanation.
            default:
                sb.append("SSL_INVALID");
                break;
        }
        sb.append("</p>");
        sb.append("<p>").append(c.getString(R.string.ssl_error_link));
        // The href holds the full encoded URL, and the HTML parser decodes entities, so "&amp;"
        // reaches shouldOverrideUrlLoading as "&". Only the visible link text is cut to 50
        // characters.
        sb.append("<a href=\"").append(SSL_ERROR).append(htmlEncode(url)).append("\">");
        sb.append(htmlEncode(StringUtils.abbreviate(url, 50))).append("</a>");
        sb.append("</p>");
        sb.append("<p><strong>").append(c.getString(R.string.ssl_error_hints));
        sb.append("</strong></p>");
        sb.append("</body>");
        sb.append("</html>");
        renderText = sb.toString();

        // The warning replaces whatever the WebView was showing; a click on its link is then
        // delivered to shouldOverrideUrlLoading.
        view.loadDataWithBaseURL(null, renderText, "text/html", "utf-8", null);
    }

    @CallSuper
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context c = view.getContext();
        if (mSSLError && url.startsWith(SSL_ERROR)) {
            try {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.substringAfter(url, SSL_ERROR)));
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity, or startActivity throws.
                if (!(c instanceof Activity)) {
                    browser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                c.startActivity(browser);
            } catch (ActivityNotFoundException e) {
                LogFacade.warn(TAG, e);
            }

            // Reset SSL error flag
            mSSLError = false;

            return true;
        } else if (url.startsWith(MAIL_PREFIX) || url.startsWith(TEL_PREFIX)) {
            // The return value follows the router: true only when routing succeeds; otherwise the
            // WebView tries to load the URL itself.
            return BLRouter.routeTo(RouteRequestKt.toRouteRequest(url), c).isSuccess();
        } else {
            return customOverrideUrlLoading(view, url);
        }
    }

    /**
     * Receives every URL the branches above do not take; return true to stop the WebView from
     * loading it.
     */
    protected abstract boolean customOverrideUrlLoading(WebView webView, String url);

    /**
     * Null-tolerant wrapper around TextUtils.htmlEncode, which escapes characters such as <, > and
     * & so that host and URL text cannot change the warning markup.
     */
    private static String htmlEncode(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }
}
