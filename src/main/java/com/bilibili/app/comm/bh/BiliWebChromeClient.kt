/*
 * Base class for page-level WebView callbacks, from which subclasses override only what they need.
 * The defaults do nothing or report the event as not handled, except where a callback has to be
 * answered. Quota requests are granted, geolocation prompts are answered at once, and the legacy
 * file chooser completes with null so the page is not left waiting.
 */
package com.bilibili.app.comm.bh

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import androidx.annotation.RequiresApi
import com.bilibili.app.comm.bh.interfaces.ConsoleMessage
import com.bilibili.app.comm.bh.interfaces.GeolocationPermissionsCallback
import com.bilibili.app.comm.bh.interfaces.JsPromptResult
import com.bilibili.app.comm.bh.interfaces.JsResult
import com.bilibili.app.comm.bh.interfaces.QuotaUpdater
import com.bilibili.app.comm.bh.interfaces.ValueCallback

open class BiliWebChromeClient {

    open fun onProgressChanged(view: BiliWebView?, newProgress: Int) {}

    open fun onReceivedTitle(view: BiliWebView?, title: String?) {}

    open fun onReceivedIcon(view: BiliWebView?, icon: Bitmap?) {}

    open fun onReceivedTouchIconUrl(view: BiliWebView?, url: String?, precomposed: Boolean) {}

    open fun onShowCustomView(view: View?, callback: CustomViewCallback?) {}

    open fun onShowCustomView(
        view: View?,
        requestedOrientation: Int,
        callback: CustomViewCallback?
    ) {
    }

    open fun onHideCustomView() {}

    open fun onCreateWindow(
        view: BiliWebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        return false
    }

    open fun onRequestFocus(view: BiliWebView?) {}

    open fun onCloseWindow(view: BiliWebView?) {}

    /**
     * This and the other JavaScript dialog callbacks below return false, reporting the dialog as
     * not handled by this client.
     */
    open fun onJsAlert(view: BiliWebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return false
    }

    open fun onJsConfirm(
        view: BiliWebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        return false
    }

    open fun onJsPrompt(
        view: BiliWebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        return false
    }

    open fun onJsBeforeUnload(
        view: BiliWebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        return false
    }

    open fun onExceededDatabaseQuota(
        url: String?,
        databaseIdentifier: String?,
        quota: Long,
        estimatedDatabaseSize: Long,
        totalQuota: Long,
        quotaUpdater: QuotaUpdater?
    ) {
        // Grants the estimated size, so by default database storage grows as far as the page asks.
        quotaUpdater?.updateQuota(estimatedDatabaseSize)
    }

    open fun onReachedMaxAppCacheSize(
        requiredStorage: Long,
        quota: Long,
        quotaUpdater: QuotaUpdater?
    ) {
        // Passes back the current quota, so the app cache is not given more room.
        quotaUpdater?.updateQuota(quota)
    }

    open fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissionsCallback
    ) {
        // Replies immediately, with both flags false.
        callback.invoke(origin, false, false)
    }

    open fun onGeolocationPermissionsHidePrompt() {}

    open fun onShowFileChooser(
        webView: BiliWebView?,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        return false
    }

    open fun openFileChooser(uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String?) {
        // Completes the upload with null, so the page's file input receives no file instead of
        // waiting.
        uploadMsg?.onReceiveValue(null)
    }

    open fun getVisitedHistory(callback: ValueCallback<Array<String?>?>?) {
    }

    open fun getDefaultVideoPoster(): Bitmap? {
        return null
    }

    open fun getVideoLoadingProgressView(): View? {
        return null
    }

    open fun onJsTimeout(): Boolean {
        // By default this answers a JavaScript timeout with true.
        return true
    }

    open fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return false
    }

    /**
     * Extends the platform parameters type, which exists only from API 21.
     */
    @RequiresApi(21)
    abstract class FileChooserParams : WebChromeClient.FileChooserParams()

    /**
     * Lets whoever shows a custom view report back when that view has been hidden.
     */
    interface CustomViewCallback {

        fun onCustomViewHidden()
    }
}
