/*
 * Declares the web events a container receives from its page, each with a default, so implementers
 * override only what they need. The defaults do nothing, except that the two Boolean hooks return
 * false and the SSL hook cancels the request.
 */
package com.bilibili.lib.biliweb

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import com.bilibili.app.comm.bh.BiliWebView
import com.bilibili.app.comm.bh.interfaces.SslError
import com.bilibili.app.comm.bh.interfaces.SslErrorHandler
import com.bilibili.app.comm.bh.interfaces.WebResourceError
import com.bilibili.app.comm.bh.interfaces.WebResourceRequest
import com.bilibili.app.comm.bh.interfaces.WebResourceResponse

interface WebContainerCallback {
    fun onPageFinished(view: BiliWebView?, url: String?) {}
    fun onPageStarted(view: BiliWebView?, url: String?, favicon: Bitmap?) {}
    /**
     * Returning false reports the URL as not handled by the container.
     */
    fun onOverrideUrlLoading(view: BiliWebView?, uri: Uri?): Boolean {
        return false
    }

    fun onReceivedError(webView: BiliWebView?, errorCode: Int, description: String?, failingUrl: String?) {}
    fun onReceivedError(webView: BiliWebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {}
    fun onReceivedHttpError(webView: BiliWebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {}
    /**
     * Returning false reports that no file chooser was started for the intent.
     */
    fun onStartFileChooserForResult(intent: Intent?): Boolean {
        return false
    }

    fun invalidateShareMenus() {}
    fun onReceivedTitle(view: BiliWebView?, title: String?) {}
    /**
     * Cancelling refuses the resource that has the certificate error; with a null handler nothing
     * happens.
     */
    fun onReceivedSslError(webView: BiliWebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        sslErrorHandler?.cancel()
    }

    fun onProgressChanged(view: BiliWebView?, newProgress: Int) {}
}
