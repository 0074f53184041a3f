/*
 * Adapts an X5-engine WebView to the BiliWebViewApi interface, so callers work with Bili wrapper
 * types whatever engine runs underneath. setWebViewClient and setWebChromeClient wrap the caller's
 * Bili clients in anonymous X5 clients. Each callback in those clients replaces the X5 view
 * argument with the stored biliWebView and wraps X5 argument objects in small adapter classes
 * before forwarding. Page loads also feed WebPageReporter and BiliWebMonitor: loadUrl records the
 * URL, onPageStarted and onPageFinished record times, and the error callbacks record and report
 * codes. An optional WebViewInterceptor is asked before the Bili client for URL loads and resource
 * requests, and setBiliWebView must run before any forwarding callback fires.
 */
package com.bilibili.app.comm.bh

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslCertificate
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.bilibili.app.comm.bh.report.BiliWebMonitor
import com.bilibili.app.comm.bh.report.WebPageReporter
import com.bilibili.app.comm.bh.interfaces.BiliClientCertRequest
import com.bilibili.app.comm.bh.interfaces.BiliDownloadListener
import com.bilibili.app.comm.bh.interfaces.BiliGeolocationPermissionsCallback
import com.bilibili.app.comm.bh.interfaces.BiliHttpAuthHandler
import com.bilibili.app.comm.bh.interfaces.BiliJsPromptResult
import com.bilibili.app.comm.bh.interfaces.BiliJsResult
import com.bilibili.app.comm.bh.interfaces.BiliQuotaUpdater
import com.bilibili.app.comm.bh.interfaces.BiliResourceError
import com.bilibili.app.comm.bh.interfaces.BiliResourceRequest
import com.bilibili.app.comm.bh.interfaces.BiliResourceResponse
import com.bilibili.app.comm.bh.interfaces.BiliSslError
import com.bilibili.app.comm.bh.interfaces.BiliSslErrorHandler
import com.bilibili.app.comm.bh.interfaces.BiliValueCallback
import com.bilibili.app.comm.bh.interfaces.BiliWebViewCallbackClient
import com.bilibili.app.comm.bh.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.export.external.interfaces.ClientCertRequest
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewCallbackClient
import com.tencent.smtt.sdk.WebViewClient
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

class BHWebViewX5 : WebView, BiliWebViewApi {

    /**
     * Wrapper passed to every forwarded callback and returned by getWebView; being lateinit, any
     * read before setBiliWebView throws UninitializedPropertyAccessException.
     */
    private lateinit var biliWebView: BiliWebView
    /**
     * Last non-null client given to setWebViewClient; setWebViewInterceptor reuses it when it
     * installs the client again.
     */
    private var webViewClient: BiliWebViewClient? = null
    /**
     * Last non-null client given to setWebChromeClient.
     */
    private var webChromeClient: BiliWebChromeClient? = null

    /**
     * Set by destroy or setDestroy and read through isDestroyed.
     */
    private var destroyed = false
    /**
     * Written on every shouldOverrideUrlLoading call, so it describes only the latest navigation:
     * true if that override came while a page was loading.
     */
    private var pageRedirected = false

    companion object {
        /**
         * Engine label sent with every BiliWebMonitor.reportError call made from this class.
         */
        const val ENGINE_NAME = "x5"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    override fun addJavascriptInterface(obj: Any?, interfaceName: String?) {
        super.addJavascriptInterface(obj, interfaceName)
    }

    override fun canGoBack(): Boolean {
        return super.canGoBack()
    }

    override fun computeHorizontalScrollExtent(): Int {
        return super.computeHorizontalScrollExtent()
    }

    override fun computeHorizontalScrollOffset(): Int {
        return super.computeHorizontalScrollOffset()
    }

    override fun computeHorizontalScrollRange(): Int {
        return super.computeHorizontalScrollRange()
    }

    override fun computeVerticalScrollExtent(): Int {
        return super.computeVerticalScrollExtent()
    }

    override fun computeVerticalScrollOffset(): Int {
        return super.computeVerticalScrollOffset()
    }

    override fun computeVerticalScrollRange(): Int {
        return super.computeVerticalScrollRange()
    }

    /**
     * super.destroy runs first; the observer is then dropped so later loadUrl calls on this object
     * no longer notify it.
     */
    override fun destroy() {
        super.destroy()
        clearWebBehaviorObserver()
        destroyed = true
    }

    override fun flingScroll(vx: Int, vy: Int) {
        super.flingScroll(vx, vy)
    }

    /**
     * Null when the engine has no hit test result; otherwise the X5 result is wrapped.
     */
    override fun getBiliHitTestResult(): BiliWebView.HitTestResult? {
        return hitTestResult?.let { BiliWebView.HitTestResult(it) }
    }

    /**
     * Builds a new BiliWebSettings around the X5 settings on each call.
     */
    override fun getBiliWebSettings(): BiliWebSettings {
        return BiliWebSettings(settings)
    }

    override fun getInnerView(): View? {
        return view
    }

    override fun getUrl(): String? {
        return super.getUrl()
    }

    /**
     * Returns the raw X5 settings untyped; getBiliWebSettings is the wrapped form.
     */
    override fun getWebSettings(): Any? {
        return settings
    }

    override fun getWebView(): BiliWebViewApi? {
        return biliWebView
    }

    override fun goBack() {
        if (isDebuggable())
            BiliWebLog.log("[webview] goBack..")
        super.goBack()
    }

    override fun goForward() {
        if (isDebuggable())
            BiliWebLog.log("[webview] goForward..")
        super.goForward()
    }

    /**
     * Wraps whatever copyBackForwardList returns at the time of the call.
     */
    override fun getBackForwardList(): BackForwardList? {
        return BackForwardList.wrap(super.copyBackForwardList())
    }

    /**
     * The debug flag lives in BiliWebLog, so it is shared by every instance; setDebuggable on one
     * view changes logging for all of them.
     */
    override fun isDebuggable(): Boolean {
        return BiliWebLog.debuggable
    }

    private var webBehaviorObserver: WebBehaviorObserver? = null

    override fun clearWebBehaviorObserver() {
        webBehaviorObserver = null
    }

    /**
     * Loads that carry headers only notify the observer; unlike loadUrl(String) they skip the page
     * reporter and the interceptor.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>?) {
        webBehaviorObserver?.onLoadUrl(url)
        super.loadUrl(url, additionalHttpHeaders)
    }

    /**
     * Returns the same field as isPageRedirected.
     */
    override fun isRedirected(): Boolean {
        return pageRedirected
    }

    fun isDestroyed(): Boolean {
        return destroyed
    }

    /**
     * Detach events reach BiliWebLog only while the shared debug flag is on, and only after the
     * engine has handled them.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isDebuggable()) {
            BiliWebLog.onDetached()
        }
    }


    @SuppressLint("VisibleForTests")
    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        if (isDebuggable()) {
            BiliWebLog.onSizeChanged(this)
        }
    }

    override fun reload() {
        if (isDebuggable())
            BiliWebLog.log("[webview] reload..")
        super.reload()
    }

    /**
     * Scrolls the first child view when one exists, otherwise the default scrolling of this view;
     * with a child present this view's own scroll offset stays unchanged.
     */
    override fun scrollTo(x: Int, y: Int) {
        val content = getChildAt(0)
        if (content != null) {
            content.scrollTo(x, y)
        } else {
            super.scrollTo(x, y)
        }
    }

    override fun setBiliWebView(biliWebView: BiliWebView) {
        this.biliWebView = biliWebView
    }

    override fun setDebuggable(debuggable: Boolean) {
        BiliWebLog.debuggable = debuggable
    }

    /**
     * Sets the flag directly without tearing anything down, so a caller can also turn it back to
     * false.
     */
    fun setDestroy(destroy: Boolean) {
        destroy.also { destroyed = it }
    }

    /**
     * An adapter is always installed, even for a null listener; in that case download starts are
     * dropped by the adapter's safe call.
     */
    override fun setDownloadListener(downloadListener: BiliDownloadListener?) {
        super.setDownloadListener(DownloadListenerAdapter(downloadListener))
    }

    /**
     * This setter and the three scroll-bar and track setters below go to the X5 extension instead
     * of super; when x5WebViewExtension is null the call has no effect.
     */
    override fun setHorizontalScrollBarEnabled(horizontalScrollBarEnabled: Boolean) {
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled)
        }
    }

    override fun setHorizontalTrackDrawable(drawable: Drawable?) {
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setHorizontalTrackDrawable(drawable)
        }
    }

    fun isPageRedirected(): Boolean {
        return pageRedirected
    }

    fun setPageRedirected(pageRedirected: Boolean) {
        pageRedirected.also { this.pageRedirected = it }
    }

    override fun setVerticalScrollBarEnabled(verticalScrollBarEnabled: Boolean) {
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setVerticalScrollBarEnabled(verticalScrollBarEnabled)
        }
    }

    override fun setVerticalTrackDrawable(drawable: Drawable?) {
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setVerticalTrackDrawable(drawable)
        }
    }

    /**
     * The observer is notified by both loadUrl overloads until it is replaced here or cleared by
     * clearWebBehaviorObserver or destroy.
     */
    override fun setWebBehaviorObserver(webBehaviorObserver: WebBehaviorObserver?) {
        this.webBehaviorObserver = webBehaviorObserver
    }

    /**
     * A null client returns early and leaves any wrapper installed earlier in place; otherwise a
     * new anonymous X5 client is built around this client.
     */
    override fun setWebChromeClient(client: BiliWebChromeClient?) {
        client ?: return
        webChromeClient = client
        super.setWebChromeClient(object : WebChromeClient() {
            // Both onShowCustomView overloads wrap the X5 callback, so the Bili client can end the
            // custom view through onCustomViewHidden.
            override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: IX5WebChromeClient.CustomViewCallback?) {
                client.onShowCustomView(view, requestedOrientation, CustomViewCallbackAdapter(callback))
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                return client.defaultVideoPoster
            }

            override fun onHideCustomView() {
                client.onHideCustomView()
            }

            override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
                client.onShowCustomView(view, CustomViewCallbackAdapter(callback))
            }

            override fun getVideoLoadingProgressView(): View? {
                return client.videoLoadingProgressView
            }

            // The history array the Bili client supplies is passed back to the X5 callback
            // unchanged.
            override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
                client.getVisitedHistory(StringArrayCallback(callback))
            }

            // The X5 window passed in is ignored; the Bili client always gets biliWebView.
            override fun onCloseWindow(webView: WebView?) {
                client.onCloseWindow(biliWebView)
            }

            // The X5 message is wrapped so the Bili client sees its own ConsoleMessage type; the
            // returned Boolean goes back to the engine as is.
            override fun onConsoleMessage(consoleMessage: com.tencent.smtt.export.external.interfaces.ConsoleMessage): Boolean {
                return client.onConsoleMessage(ConsoleMessageAdapter(consoleMessage))
            }

            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: android.os.Message?): Boolean {
                return client.onCreateWindow(biliWebView, isDialog, isUserGesture, resultMsg)
            }

            override fun onExceededDatabaseQuota(
                url: String?,
                databaseIdentifier: String?,
                currentQuota: Long,
                estimatedSize: Long,
                totalUsedQuota: Long,
                quotaUpdater: WebStorage.QuotaUpdater?
            ) {
                client.onExceededDatabaseQuota(
                    url,
                    databaseIdentifier,
                    currentQuota,
                    estimatedSize,
                    totalUsedQuota,
                    QuotaUpdaterAdapter(quotaUpdater)
                )
            }

            override fun onGeolocationPermissionsHidePrompt() {
                client.onGeolocationPermissionsHidePrompt()
            }

            // Origin passes through unchanged; the Bili client answers through the wrapped
            // callback's invoke.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissionsCallback?
            ) {
                client.onGeolocationPermissionsShowPrompt(origin, GeolocationCallbackAdapter(callback))
            }

            // The JS dialog callbacks wrap the X5 result, so confirm and cancel from the Bili
            // client reach the page's dialog; the Boolean result goes back to the engine
            // unchanged.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return client.onJsAlert(biliWebView, url, message, JsResultAdapter(result))
            }

            override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return client.onJsBeforeUnload(biliWebView, url, message, JsResultAdapter(result))
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return client.onJsConfirm(biliWebView, url, message, JsResultAdapter(result))
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                return client.onJsPrompt(biliWebView, url, message, defaultValue, JsPromptResultAdapter(result))
            }

            override fun onJsTimeout(): Boolean {
                return client.onJsTimeout()
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                client.onProgressChanged(biliWebView, newProgress)
            }

            override fun onReachedMaxAppCacheSize(
                requiredStorage: Long,
                quota: Long,
                quotaUpdater: WebStorage.QuotaUpdater?
            ) {
                client.onReachedMaxAppCacheSize(requiredStorage, quota, QuotaUpdaterAdapter(quotaUpdater))
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                client.onReceivedIcon(biliWebView, icon)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                client.onReceivedTitle(biliWebView, title)
            }

            override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
                client.onReceivedTouchIconUrl(biliWebView, url, precomposed)
            }

            override fun onRequestFocus(view: WebView?) {
                client.onRequestFocus(biliWebView)
            }

            // fileChooserParams is non-null by type, so FileChooserParamsAdapter always holds real
            // params; a null file path callback makes UriArrayCallback drop the chosen files.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                return client.onShowFileChooser(
                    biliWebView, UriArrayCallback(filePathCallback), FileChooserParamsAdapter(
                        fileChooserParams
                    )
                )
            }

            // These adapters use safe calls, so a null X5 callback turns each method into a no-op
            // instead of throwing.
            inner class CustomViewCallbackAdapter(private val callback: IX5WebChromeClient.CustomViewCallback?) :
                BiliWebChromeClient.CustomViewCallback {
                override fun onCustomViewHidden() {
                    callback?.onCustomViewHidden()
                }
            }

            inner class JsResultAdapter(var result: JsResult?) : BiliJsResult {
                override fun cancel() {
                    result?.cancel()
                }

                override fun confirm() {
                    result?.confirm()
                }
            }

            // New quotas from the Bili client reach the engine only when the X5 updater is
            // non-null.
            inner class QuotaUpdaterAdapter(var quotaUpdater: WebStorage.QuotaUpdater?) :
                BiliQuotaUpdater {
                override fun updateQuota(newQuota: Long) {
                    quotaUpdater?.updateQuota(newQuota)
                }
            }

            // Both confirm overloads are forwarded; confirm(value) carries the prompt's answer
            // text back to the page.
            inner class JsPromptResultAdapter(val result: JsPromptResult?) :
                BiliJsPromptResult {
                override fun cancel() {
                    result?.cancel()
                }

                override fun confirm(value: String?) {
                    result?.confirm(value)
                }

                override fun confirm() {
                    result?.confirm()
                }

            }
        })
    }

    /**
     * The same Bili client is installed twice: as the WebView callback client and, when the X5
     * extension exists, as its client extension, so scroll and touch hooks arriving by either
     * route reach it.
     */
    override fun setWebViewCallbackClient(client: BiliWebViewCallbackClient) {
        super.setWebViewCallbackClient(WebViewCallbackClientAdapter(client))
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setWebViewClientExtension(WebViewCallbackClientExtension(client))
        }
    }

    /**
     * A null client returns early. Each call builds a new anonymous client whose loading and
     * reportPending start as false and true, so replacing the client during a load stops redirect
     * marking until the next onPageStarted.
     */
    override fun setWebViewClient(client: BiliWebViewClient?) {
        client ?: return
        webViewClient = client
        super.setWebViewClient(object : WebViewClient() {
            // Set while a page is loading; URL overrides in that time count as redirects.
            private var loading: Boolean = false
            // Whether the monitor still has to be told that the current page finished.
            private var reportPending = true
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                client.onUpdateVisitedHistory(biliWebView, url, isReload)
            }

            // The reporter's url is set only while firstUrl is blank, but startTime is refreshed
            // on every start, and the monitor hears only about non-blank URLs. Setting
            // reportPending again lets the next onPageFinished report this page.
            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                if (WebPageReporter.current().firstUrl.isBlank()) {
                    url?.let { WebPageReporter.current().url = it }
                }
                WebPageReporter.current().startTime = System.currentTimeMillis()
                url?.let {
                    if (it.isNotBlank()) {
                        BiliWebMonitor.instance().reportStart(it)
                    }
                }

                reportPending = true
                loading = true
                client.onPageStarted(biliWebView, url, favicon)
            }

            // finishTime takes the time of each call, but the monitor is told once per
            // onPageStarted; e.g. start, finish, finish gives one report, while start, finish,
            // start, finish gives two.
            override fun onPageFinished(view: WebView?, url: String?) {
                WebPageReporter.current().finishTime = System.currentTimeMillis()
                if (reportPending) {
                    BiliWebMonitor.instance().reportPageFinished(this@BHWebViewX5)
                    reportPending = false
                }
                loading = false
                client.onPageFinished(biliWebView, url)
            }

            // Before Lollipop only the mime type, encoding and data are copied; status code,
            // reason phrase and headers are dropped.
            private fun toBiliResponse(response: WebResourceResponse?): BiliResourceResponse? {
                return response?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        BiliResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data)
                    } else {
                        BiliResourceResponse(mimeType, encoding, data)
                    }
                }
            }

            // The full constructor is used only on Lollipop or newer and with a statusCode of at
            // least 100; e.g. a Bili response with statusCode 0 becomes a three-argument response
            // without status, reason or headers.
            private fun toWebResourceResponse(response: BiliResourceResponse?): WebResourceResponse? {
                return response?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusCode >= 100) {
                        WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data)
                    } else {
                        WebResourceResponse(mimeType, encoding, data)
                    }
                }
            }

            // URL-only path: the interceptor is asked first with null headers, and the Bili client
            // only when the interceptor gives null; with no interceptor the client alone decides.
            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                // Copies the outer property into a local, so it is read once per call and can be
                // smart-cast after the null check.
                val interceptor = interceptor
                return if (interceptor != null) {
                    val whenCatchNull =
                        toWebResourceResponse(interceptor.shouldIntercept(biliWebView, Uri.parse(url), null))
                    whenCatchNull ?: toWebResourceResponse(client.shouldInterceptRequest(biliWebView, url))
                } else {
                    toWebResourceResponse(client.shouldInterceptRequest(biliWebView, url))
                }
            }

            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                client.onScaleChanged(biliWebView, oldScale, newScale)
            }

            override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent) {
                client.onUnhandledKeyEvent(biliWebView, event)
            }

            override fun onFormResubmission(view: WebView?, dontResend: android.os.Message?, resend: android.os.Message?) {
                client.onFormResubmission(biliWebView, dontResend, resend)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                client.onLoadResource(biliWebView, url)
            }

            // url here resolves to the outer WebView's current URL, and toString turns a missing
            // one into the text "null". The reporter is flushed and the monitor told before the
            // Bili client sees the error.
            override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                WebPageReporter.current().errorCode = errorCode
                WebPageReporter.current().flush()
                BiliWebMonitor.reportError(url.toString(), ENGINE_NAME, "common", errorCode.toString(), description.toString())
                client.onReceivedError(biliWebView, errorCode, description, failingUrl)
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView,
                handler: HttpAuthHandler,
                host: String,
                realm: String
            ) {
                client.onReceivedHttpAuthRequest(
                    biliWebView,
                    HttpAuthHandlerAdapter(handler),
                    host,
                    realm
                )
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedClientCertRequest(
                view: WebView,
                request: ClientCertRequest
            ) {
                client.onReceivedClientCertRequest(
                    biliWebView,
                    ClientCertRequestAdapter(
                        request
                    )
                )
            }

            // The monitor is told first; when errorResponse is null it gets the text "null" for
            // code and reason, toBiliResponse returns null and the Bili client is not called.
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                BiliWebMonitor.reportError(url.toString(), ENGINE_NAME, "http", errorResponse?.statusCode.toString(), errorResponse?.reasonPhrase.toString())
                toBiliResponse(errorResponse)?.run {
                    client.onReceivedHttpError(
                        biliWebView,
                        WebResourceRequestAdapter(
                            request
                        ),
                        this
                    )
                }
            }

            override fun onReceivedLoginRequest(
                view: WebView,
                realm: String,
                account: String?,
                args: String
            ) {
                client.onReceivedLoginRequest(biliWebView, realm, account, args)
            }

            // errorType gets the primary error appended, e.g. primaryError 3 gives "error_ssl_3"
            // and a null error gives "error_ssl_null". The handler is wrapped, so whether the load
            // proceeds is left to the Bili client.
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                WebPageReporter.current().errorType = "error_ssl_${error?.primaryError.toString()}"
                WebPageReporter.current().flush()
                BiliWebMonitor.reportError(url.toString(), ENGINE_NAME, "ssl", error?.primaryError.toString(), error?.certificate.toString())
                client.onReceivedSslError(
                    biliWebView,
                    SslErrorHandlerAdapter(handler),
                    SslErrorAdapter(error)
                )
            }

            override fun onTooManyRedirects(view: WebView?, cancelMsg: android.os.Message?, continueMsg: android.os.Message?) {
                client.onTooManyRedirects(biliWebView, cancelMsg, continueMsg)
            }

            override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
                return client.shouldOverrideKeyEvent(biliWebView, event)
            }

            // An override that comes between onPageStarted and onPageFinished counts as a redirect
            // and is marked in both the reporter and pageRedirected. Outside a load only
            // pageRedirected is cleared; the reporter's flag keeps its value. Example: start A,
            // then override to B before finishing gives true; after finishing, an override to C
            // gives false.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (loading) {
                    WebPageReporter.current().redirected = true
                    this@BHWebViewX5.pageRedirected = true
                } else {
                    this@BHWebViewX5.pageRedirected = false
                }
                return client.shouldOverrideUrlLoading(biliWebView, url)
            }

            // Only GET requests, with the method compared ignoring case, go to the interceptor,
            // along with their headers. Other methods, a missing interceptor or a null interceptor
            // response all fall through to the Bili client with the wrapped request.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                return interceptor?.let {
                    "GET".equals(request.method, true).takeIf { isGetRequest -> isGetRequest }
                        ?.let { _ ->
                            it.shouldIntercept(
                                biliWebView,
                                request.url,
                                request.requestHeaders
                            )?.let { response -> toWebResourceResponse(response) }
                        }
                } ?: toWebResourceResponse(client.shouldInterceptRequest(biliWebView, WebResourceRequestAdapter(request)))
            }

            // Same redirect rule as the URL-only overload above, with the request wrapped for the
            // Bili client.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (loading) {
                    WebPageReporter.current().redirected = true
                    this@BHWebViewX5.pageRedirected = true
                } else {
                    this@BHWebViewX5.pageRedirected = false
                }
                return client.shouldOverrideUrlLoading(biliWebView, WebResourceRequestAdapter(request))
            }

            // Same reporting as the older onReceivedError; a null error stores a null errorCode
            // and reports "null" for both code and description.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                WebPageReporter.current().errorCode = error?.errorCode
                WebPageReporter.current().flush()
                BiliWebMonitor.reportError(url.toString(), ENGINE_NAME, "common", error?.errorCode.toString(), error?.description.toString())
                client.onReceivedError(biliWebView, WebResourceRequestAdapter(request), WebResourceErrorAdapter(
                    error
                )
                )
            }

            // For a null error, getErrorCode gives -1 and getDescription gives null.
            inner class WebResourceErrorAdapter(private val error: WebResourceError?) :
                BiliResourceError() {
                @TargetApi(Build.VERSION_CODES.M)
                override fun getDescription(): CharSequence? {
                    return error?.description
                }

                @TargetApi(Build.VERSION_CODES.M)
                override fun getErrorCode(): Int {
                    return error?.errorCode ?: -1
                }
            }

            // useHttpAuthUsernamePassword always answers false, whatever the wrapped handler
            // holds.
            inner class HttpAuthHandlerAdapter(private val handler: HttpAuthHandler) :
                BiliHttpAuthHandler {
                override fun cancel() {
                    handler.cancel()
                }

                override fun proceed(username: String?, password: String?) {
                    handler.proceed(username, password)
                }

                override fun useHttpAuthUsernamePassword(): Boolean {
                    return false
                }
            }

            // With a null wrapped request, each getter answers null or false.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            inner class WebResourceRequestAdapter(var request: WebResourceRequest?) :
                BiliResourceRequest {

                override fun getMethod(): String? {
                    return request?.method
                }

                override fun getRequestHeaders(): MutableMap<String, String>? {
                    return request?.requestHeaders
                }

                override fun getUrl(): Uri? {
                    return request?.url
                }

                override fun hasGesture(): Boolean {
                    return request?.hasGesture() ?: false
                }

                override fun isForMainFrame(): Boolean {
                    return request?.isForMainFrame ?: false
                }

                @TargetApi(Build.VERSION_CODES.N)
                override fun isRedirect(): Boolean {
                    return request?.isRedirect ?: false
                }
            }

            // The request is non-null by type, so every call goes straight through without
            // fallbacks.
            inner class ClientCertRequestAdapter(private val request: ClientCertRequest) :
                BiliClientCertRequest() {
                override fun cancel() {
                    request.cancel()
                }

                override fun getHost(): String? {
                    return request.host
                }

                override fun getKeyTypes(): Array<String>? {
                    return request.keyTypes
                }

                override fun getPort(): Int {
                    return request.port
                }

                override fun getPrincipals(): Array<Principal>? {
                    return request.principals
                }

                override fun ignore() {
                    request.ignore()
                }

                override fun proceed(privateKey: PrivateKey?, chain: Array<out X509Certificate>?) {
                    request.proceed(privateKey, chain)
                }

            }

            // With a null error, getPrimaryError gives -1 and addError and hasError give false.
            inner class SslErrorAdapter(val error: SslError?) :
                BiliSslError {
                override fun addError(error: Int): Boolean {
                    return this.error?.addError(error) ?: false
                }

                override fun getCertificate(): SslCertificate? {
                    return error?.certificate
                }

                override fun getPrimaryError(): Int {
                    return error?.primaryError ?: -1
                }

                override fun getUrl(): String? {
                    return error?.url
                }

                override fun hasError(error: Int): Boolean {
                    return this.error?.hasError(error) ?: false
                }
            }

            // The Bili client's choice reaches the engine only when the X5 handler is non-null.
            inner class SslErrorHandlerAdapter(val handler: SslErrorHandler?) :
                BiliSslErrorHandler {
                override fun cancel() {
                    handler?.cancel()
                }

                override fun proceed() {
                    handler?.proceed()
                }
            }
        })
    }

    /**
     * Read at call time by loadUrl(String) and both shouldInterceptRequest overrides, so a new
     * value is used by clients that are already installed.
     */
    var interceptor: WebViewInterceptor? = null

    /**
     * The field is always updated, and a null interceptor stops there. A non-null one installs the
     * client again, using the last Bili client or a new default BiliWebViewClient when none was
     * set, so a WebViewClient exists to run the interception.
     */
    override fun setWebViewInterceptor(interceptor: WebViewInterceptor?) {
        this.interceptor = interceptor
        interceptor ?: return
        setWebViewClient(webViewClient ?: BiliWebViewClient())
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun evaluateJavascript(js: String?, biliValueCallback: BiliValueCallback<String>?) {
        super.evaluateJavascript(js, EvaluateJavascriptCallback(biliValueCallback))
    }

    /**
     * Notifies the observer, then for a non-blank URL flushes the reporter's data before recording
     * the new URL. The interceptor may then claim the URL: true means nothing is loaded, while
     * false or a missing interceptor loads it through loadUrlLogged. Blank URLs skip the reporter
     * but still reach the interceptor and the engine.
     */
    override fun loadUrl(url: String) {
        webBehaviorObserver?.onLoadUrl(url)
        if (url.isNotBlank()) {
            WebPageReporter.current().flush()
            WebPageReporter.current().url = url
        }
        when {
            // A null interceptor counts as not handled through the elvis, so the URL is loaded.
            interceptor?.shouldOverrideUrlLoading(biliWebView, url) ?: false -> {
                // the interceptor has handled this URL
            }
            else -> loadUrlLogged(url)
        }
    }

    /**
     * Loads without notifying the observer, reporter or interceptor; the log line is written after
     * the load call returns, and only in debug mode.
     */
    override fun loadUrlLogged(url: String?) {
        super.loadUrl(url)
        if (isDebuggable()) {
            BiliWebLog.log("[webview] load url $url")
        }
    }

    override fun onReady() {

    }

    /**
     * setCallback can swap the target after evaluateJavascript was called, and the result then
     * goes to the new callback; a null callback drops the result.
     */
    inner class EvaluateJavascriptCallback(private var callback: BiliValueCallback<String>?) :
        ValueCallback<String> {
        override fun onReceiveValue(value: String?) {
            callback?.onReceiveValue(value)
        }

        fun getCallback(): BiliValueCallback<String>? {
            return callback
        }

        fun setCallback(callback: BiliValueCallback<String>?) {
            this.callback = callback
        }
    }

    /**
     * Forwards each touch, scroll and invalidate hook of the X5 callback client to the Bili client
     * with arguments unchanged, returning the Bili client's Boolean answers as they are.
     */
    inner class WebViewCallbackClientAdapter(private val biliWebViewCallbackClient: BiliWebViewCallbackClient) :
        WebViewCallbackClient {
        override fun computeScroll(view: View?) {
            biliWebViewCallbackClient.computeScroll(view)
        }

        override fun dispatchTouchEvent(event: MotionEvent?, webView: View?): Boolean {
            return biliWebViewCallbackClient.dispatchTouchEvent(event, webView)
        }

        override fun invalidate() {
            biliWebViewCallbackClient.invalidate()
        }

        override fun onInterceptTouchEvent(event: MotionEvent?, webView: View?): Boolean {
            return biliWebViewCallbackClient.onInterceptTouchEvent(event, webView)
        }

        override fun onOverScrolled(
            scrollX: Int,
            scrollY: Int,
            clampedX: Boolean,
            clampedY: Boolean,
            webView: View?
        ) {
            biliWebViewCallbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, webView)
        }

        override fun onScrollChanged(
            left: Int,
            top: Int,
            oldLeft: Int,
            oldTop: Int,
            webView: View?
        ) {
            biliWebViewCallbackClient.onScrollChanged(left, top, oldLeft, oldTop, webView)
        }

        override fun onTouchEvent(event: MotionEvent?, webView: View?): Boolean {
            return biliWebViewCallbackClient.onTouchEvent(event, webView)
        }

        override fun overScrollBy(
            deltaX: Int,
            deltaY: Int,
            scrollX: Int,
            scrollY: Int,
            scrollRangeX: Int,
            scrollRangeY: Int,
            maxOverScrollX: Int,
            maxOverScrollY: Int,
            isTouchEvent: Boolean,
            webView: View?
        ): Boolean {
            return biliWebViewCallbackClient.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent,
                webView
            )
        }

    }

    /**
     * This and the nested classes below hold no reference to the outer view; each wraps one engine
     * object and forwards calls to it.
     */
    class DownloadListenerAdapter(private val listener: BiliDownloadListener?) : DownloadListener {
        override fun onDownloadStart(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            listener?.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
        }

    }

    /**
     * Passes the array through to the X5 callback; a null X5 callback drops it.
     */
    class StringArrayCallback(private val callback: ValueCallback<Array<String>>?) :
        BiliValueCallback<Array<String>> {
        override fun onReceiveValue(value: Array<out String>?) {
            callback?.onReceiveValue(value)
        }
    }

    class UriArrayCallback(private val callback: ValueCallback<Array<Uri>>?) :
        BiliValueCallback<Array<Uri>> {
        override fun onReceiveValue(value: Array<out Uri>?) {
            callback?.onReceiveValue(value)
        }

    }

    class ConsoleMessageAdapter(private val message: com.tencent.smtt.export.external.interfaces.ConsoleMessage) : ConsoleMessage {
        override fun lineNumber(): Int {
            return message.lineNumber()
        }

        override fun message(): String? {
            return message.message()
        }

        override fun messageLevel(): ConsoleMessage.MessageLevel {
            // Maps the level by enum name, so Kotlin's valueOf throws IllegalArgumentException if
            // the X5 level has a name missing from ConsoleMessage.MessageLevel.
            return ConsoleMessage.MessageLevel.valueOf(message.messageLevel().name)
        }

        override fun sourceId(): String? {
            return message.sourceId()
        }

    }

    class GeolocationCallbackAdapter(private val callback: GeolocationPermissionsCallback?) :
        BiliGeolocationPermissionsCallback {
        override fun invoke(origin: String?, allow: Boolean, retain: Boolean) {
            callback?.invoke(origin, allow, retain)
        }
    }

    /**
     * createIntent and each getter read the X5 params anew on every call.
     */
    class FileChooserParamsAdapter(private val params: WebChromeClient.FileChooserParams) : BiliWebChromeClient.FileChooserParams() {
        override fun createIntent(): Intent {
            return params.createIntent()
        }

        override fun getAcceptTypes(): Array<String>? {
            return params.acceptTypes
        }

        override fun getFilenameHint(): String? {
            return params.filenameHint
        }

        override fun getMode(): Int {
            return params.mode
        }

        override fun getTitle(): CharSequence? {
            return params.title
        }

        override fun isCaptureEnabled(): Boolean {
            return params.isCaptureEnabled
        }
    }

    /**
     * Extension form of WebViewCallbackClientAdapter, installed through x5WebViewExtension; both
     * forward to the same Bili client with arguments and results unchanged.
     */
    class WebViewCallbackClientExtension(private val client: BiliWebViewCallbackClient) :
        ProxyWebViewClientExtension() {
        override fun computeScroll(view: View?) {
            client.computeScroll(view)
        }

        override fun dispatchTouchEvent(event: MotionEvent?, view: View?): Boolean {
            return client.dispatchTouchEvent(event, view)
        }

        override fun invalidate() {
            client.invalidate()
        }

        override fun onInterceptTouchEvent(event: MotionEvent?, view: View?): Boolean {
            return client.onInterceptTouchEvent(event, view)
        }

        override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, view: View?) {
            client.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view)
        }

        override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int, view: View?) {
            client.onScrollChanged(left, top, oldLeft, oldTop, view)
        }

        override fun onTouchEvent(event: MotionEvent?, view: View?): Boolean {
            return client.onTouchEvent(event, view)
        }

        override fun overScrollBy(
            deltaX: Int,
            deltaY: Int,
            scrollX: Int,
            scrollY: Int,
            scrollRangeX: Int,
            scrollRangeY: Int,
            maxOverScrollX: Int,
            maxOverScrollY: Int,
            isTouchEvent: Boolean,
            view: View?
        ): Boolean {
            return client.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent,
                view
            )
        }
    }
}
