/*
 * Supplies the default callbacks that a BiliWebView host subclasses to observe and steer page
 * loading. Every callback is open: the boolean ones return false and the void ones do nothing,
 * except that client-certificate, HTTP-auth and SSL requests are cancelled. All three
 * shouldInterceptRequest overloads reduce their argument to a Uri and end in one private helper
 * that returns null. The request-based shouldOverrideUrlLoading converts its url to a string and
 * calls the string form.
 */
package com.bilibili.app.comm.bh

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.webkit.RenderProcessGoneDetail

import com.bilibili.app.comm.bh.interfaces.ClientCertRequest
import com.bilibili.app.comm.bh.interfaces.HttpAuthHandler
import com.bilibili.app.comm.bh.interfaces.SslError
import com.bilibili.app.comm.bh.interfaces.SslErrorHandler
import com.bilibili.app.comm.bh.interfaces.WebResourceError
import com.bilibili.app.comm.bh.interfaces.WebResourceRequest
import com.bilibili.app.comm.bh.interfaces.WebResourceResponse

@Suppress("UNUSED_PARAMETER")
open class BiliWebViewClient {

    /**
     * Like super.shouldInterceptRequest().
     */
    open fun shouldInterceptRequest(
        view: BiliWebView,
        url: String
    ): WebResourceResponse? {
        return shouldInterceptRequestInternal(view, Uri.parse(url))
    }

    @TargetApi(21)
    open fun shouldInterceptRequest(
        view: BiliWebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return shouldInterceptRequestInternal(view, request.url)
    }

    /**
     * The Bundle is ignored, and only the request's url reaches the helper, as in the other two
     * overloads.
     */
    open fun shouldInterceptRequest(
        webView: BiliWebView,
        webResourceRequest: WebResourceRequest,
        bundle: Bundle
    ): WebResourceResponse? {
        val uri = webResourceRequest.url
        return shouldInterceptRequestInternal(webView, uri)
    }


    open fun shouldOverrideUrlLoading(
        webView: BiliWebView?,
        webResourceRequest: WebResourceRequest?
    ): Boolean {
        // A null request yields the string "null" here, because toString() on a null receiver
        // returns that text, so the string overload never gets a null from this path.
        val url = webResourceRequest?.url.toString()
        return shouldOverrideUrlLoading(webView, url)
    }

    open fun shouldOverrideUrlLoading(
        webView: BiliWebView?,
        url: String?
    ): Boolean {
        // false reports the URL as not handled here, and overriding this form also covers the
        // request-based overload above.
        return false
    }

    open fun shouldIntercept(view: BiliWebView?, uri: Uri?): Boolean {
        return false
    }

    open fun shouldOverrideKeyEvent(
        view: BiliWebView?,
        event: KeyEvent?
    ): Boolean {
        return false
    }

    @TargetApi(11)
    private fun shouldInterceptRequestInternal(
        view: BiliWebView?,
        uri: Uri?
    ): WebResourceResponse? {
        // Every shouldInterceptRequest overload ends here, so by default none of them supplies a
        // replacement response.
        return null
    }

    open fun doUpdateVisitedHistory(
        view: BiliWebView?,
        url: String?,
        isReload: Boolean
    ) {
    }

    open fun onFormResubmission(
        view: BiliWebView?,
        dontResend: Message?,
        resend: Message?
    ) {
    }

    open fun onPageCommitVisible(view: BiliWebView?, url: String?) {}

    open fun onLoadResource(view: BiliWebView?, url: String?) {}

    open fun onPageFinished(view: BiliWebView?, url: String?) {}

    open fun onPageStarted(
        view: BiliWebView?,
        url: String?,
        favicon: Bitmap?
    ) {
    }

    open fun onRenderProcessGone(
        view: BiliWebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // false reports the render-process loss as not handled by this client.
        return false
    }

    open fun onReceivedLoginRequest(
        view: BiliWebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
    }

    open fun onReceivedClientCertRequest(
        view: BiliWebView?,
        request: ClientCertRequest?
    ) {
        // Declines any certificate request by default, and a null request is ignored.
        request?.cancel()
    }

    open fun onReceivedHttpAuthRequest(
        view: BiliWebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        // Cancels the credential request, so a subclass must override this to answer it.
        handler?.cancel()
    }

    open fun onScaleChanged(
        view: BiliWebView?,
        oldScale: Float,
        newScale: Float
    ) {
    }

    open fun onReceivedError(
        view: BiliWebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceError: WebResourceError?
    ) {
    }

    open fun onReceivedError(
        view: BiliWebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
    }

    open fun onTooManyRedirects(
        view: BiliWebView?,
        cancelMsg: Message?,
        continueMsg: Message?
    ) {
    }

    open fun onUnhandledKeyEvent(
        view: BiliWebView?,
        event: KeyEvent?
    ) {
    }

    open fun onReceivedHttpError(
        view: BiliWebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceResponse?
    ) {
    }

    open fun onReceivedSslError(
        view: BiliWebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // cancel by default
        handler?.cancel()
    }

}
