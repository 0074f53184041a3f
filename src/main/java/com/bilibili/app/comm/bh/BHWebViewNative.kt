/*
 * Adapts the platform WebView to the IBiliWebView contract, so callers work with BH types rather
 * than android.webkit ones. setWebChromeClient and setWebViewClient build anonymous platform
 * clients. These convert each callback's arguments into BH wrapper objects and forward them to the
 * BiliWebChromeClient or BiliWebViewClient, passing the BiliWebView from setBiliWebView in place
 * of the raw view. Scroll, touch and invalidate calls go first to an optional
 * WebViewCallbackClient, which reaches stock behaviour through the super_ methods. URL loads and
 * resource requests can be diverted by a BiliWebviewInterceptor, and load errors are reported to
 * BiliWebMonitor.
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
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bilibili.app.comm.bh.interfaces.DownloadListener
import com.bilibili.app.comm.bh.interfaces.GeolocationPermissionsCallback
import com.bilibili.app.comm.bh.interfaces.QuotaUpdater
import com.bilibili.app.comm.bh.interfaces.ValueCallback
import com.bilibili.app.comm.bh.interfaces.WebViewCallbackClient
import com.bilibili.app.comm.bh.report.BiliWebMonitor
import com.bilibili.app.comm.bh.interfaces.ConsoleMessage.MessageLevel

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Most overrides either forward unchanged to WebView or return early when a required argument is
 * null, so a null script, data string, message or interface name is silently dropped instead of
 * reaching the platform.
 */
class BHWebViewNative : WebView, IBiliWebView {
    /**
     * Lateinit and assigned only by setBiliWebView; getWebView, every client callback and an
     * interceptor-backed loadUrl read it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var biliWebView: BiliWebView
    /**
     * Read on every load and request rather than captured, so replacing or clearing it takes
     * effect on the next call without reinstalling the client adapter.
     */
    var interceptor: BiliWebviewInterceptor? = null
    /**
     * Written by the page-client adapter on each shouldOverrideUrlLoading: true when the
     * navigation was asked for between onPageStarted and onPageFinished. Exposed through
     * isCurrentPageRedirected.
     */
    var isPageRedirected = false
    /**
     * Becomes true in destroy, only after super.destroy() has returned and the observer has been
     * dropped.
     */
    var isDestroy = false
    /**
     * Told about each loadUrl call; destroy clears it so it receives nothing afterwards.
     */
    private var webBehaviorObserver: IWebBehaviorObserver? = null
    private var chromeClient: BiliWebChromeClient? = null
    /**
     * Remembered so setWebViewInterceptor can rebuild the platform adapter around the same
     * BiliWebViewClient.
     */
    private var client: BiliWebViewClient? = null
    /**
     * When set, it takes over scroll, touch and invalidate handling. Each of those overrides falls
     * back to WebView only when the client call yields null, which is always the case when no
     * client is set.
     */
    private var webViewCallbackClient: WebViewCallbackClient? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    override fun addJavascriptInterface(obj: Any?, interfaceName: String?) {
        // Both arguments are required; a null object or a null name returns before the platform
        // call, so no bridge is registered.
        super.addJavascriptInterface(obj ?: return, interfaceName ?: return)
    }

    override fun canGoBack(): Boolean {
        return super.canGoBack()
    }

    override fun computeHorizontalScrollExtent(): Int {
        return super.computeHorizontalScrollExtent();
    }

    override fun computeHorizontalScrollOffset(): Int {
        return super.computeHorizontalScrollOffset();
    }

    override fun computeHorizontalScrollRange(): Int {
        return super.computeHorizontalScrollRange();
    }

    override fun computeScroll() {
        // With a callback client set, that client decides whether stock scrolling runs, which it
        // can reach through super_computeScroll.
        webViewCallbackClient?.computeScroll(this) ?: super.computeScroll();
    }

    override fun computeVerticalScrollExtent(): Int {
        return super.computeVerticalScrollExtent();
    }

    override fun computeVerticalScrollOffset(): Int {
        return super.computeVerticalScrollOffset();
    }

    override fun computeVerticalScrollRange(): Int {
        return super.computeVerticalScrollRange();
    }

    override fun copyBiliBackForwardList(): BiliWebBackForwardList? {
        // Wraps a snapshot of the history taken at call time, so later navigation does not change
        // the returned list.
        return BiliWebBackForwardList.newInstance(super.copyBackForwardList());
    }

    /**
     * Platform teardown runs first, then the observer is dropped and isDestroy is raised, so the
     * flag is true only once super.destroy() has returned.
     */
    override fun destroy() {
        super.destroy()
        removeWebBehaviorObserver()
        isDestroy = true;
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Touch dispatch goes to the callback client when one is set; that client can call
        // super_dispatchTouchEvent for the stock path.
        return webViewCallbackClient?.dispatchTouchEvent(ev, this) ?: super.dispatchTouchEvent(ev);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun evaluateJavascript(script: String?, resultCallback: ValueCallback<String>?) {
        // A null script returns before the platform call, so resultCallback is never invoked in
        // that case.
        super.evaluateJavascript(script ?: return, resultCallback)
    }

    override fun flingScroll(vx: Int, vy: Int) {
        super.flingScroll(vx, vy);
    }

    override fun getBiliHitTestResult(): BiliWebView.BiliHitTestResult? {
        // A null platform hit-test result stays null rather than being wrapped.
        return super.getHitTestResult()?.let { BiliWebView.BiliHitTestResult(it) };
    }

    override fun getBiliWebSettings(): BiliWebSettings {
        // Builds a new BiliWebSettings wrapper on each call around the same platform settings
        // object, so changes made through any wrapper apply to this view.
        return BiliWebSettings(settings)
    }

    override fun getUrl(): String? {
        return super.getUrl()
    }

    override fun getWebScrollX(): Int {
        // Reports the View scroll offset, which for this platform view is the page's scroll
        // position.
        return super.getScrollX();
    }

    override fun getWebScrollY(): Int {
        return super.getScrollY();
    }

    override fun getWebSettings(): Any? {
        // Returns the raw platform WebSettings as Any?; getBiliWebSettings gives the wrapped form.
        return settings
    }

    override fun getWebView(): IBiliWebView? {
        // Returns the BiliWebView given to setBiliWebView, not this platform view, and throws if
        // setBiliWebView has not run yet.
        return biliWebView
    }

    override fun goBack() {
        // Logs only when BHLog debugging is on; the navigation itself is unconditional.
        if (isDebuggable()) {
            BHLog.d("[webview] goBack..")
        }
        super.goBack()
    }

    override fun goForward() {
        if (isDebuggable()) {
            BHLog.d("[webview] goForward..")
        }
        super.goForward()
    }

    /**
     * Goes straight to the platform without consulting the interceptor or the observer; loadUrl
     * calls this when the interceptor declines. A null url returns before both loading and
     * logging.
     */
    override fun internalLoadUrl(url: String?) {
        super.loadUrl(url ?: return)
        if (isDebuggable()) {
            BHLog.d("[webview] load url $url")
        }
    }

    override fun invalidate() {
        webViewCallbackClient?.invalidate()
                ?: super.invalidate();
    }

    override fun isCurrentPageRedirected(): Boolean {
        // Returns the flag the page-client adapter last wrote; it stays false until some
        // navigation has been decided.
        return isPageRedirected
    }

    override fun isDebuggable(): Boolean {
        // Reads the flag shared through BHLog, so the answer is the same for every instance.
        return BHLog.sDebuggable
    }

    /**
     * Unlike loadUrl(url), this overload never asks the interceptor, and it notifies the observer
     * after the load has been started rather than before. Null headers become an empty map.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        super.loadUrl(url, additionalHttpHeaders ?: emptyMap())
        webBehaviorObserver?.onLoadUrl(url)
    }

    override fun loadUrl(url: String) {
        // The observer hears about the url first, whatever the interceptor then decides.
        webBehaviorObserver?.onLoadUrl(url)
        // the interceptor may take over the load; otherwise load it ourselves
        val takeOver = interceptor?.shouldOverrideUrlLoading(biliWebView, url) ?: false
        if (!takeOver) {
            internalLoadUrl(url)
        }
    }

    override fun onDetachedFromWindow() {
        // BHLog.clear() runs whenever the view leaves the window, and only in debug mode.
        super.onDetachedFromWindow()
        if (isDebuggable()) {
            BHLog.clear()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return webViewCallbackClient?.onInterceptTouchEvent(ev, this)
                ?: super.onInterceptTouchEvent(ev);
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        webViewCallbackClient?.onOverScrolled(scrollX, scrollY, clampedX, clampedY, this)
                ?: super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        webViewCallbackClient?.onScrollChanged(l, t, oldl, oldt, this)
                ?: super.onScrollChanged(l, t, oldl, oldt);
    }

    @SuppressLint("VisibleForTests")
    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        // In debug mode, every size change calls BHLog.toggleLogView after the platform has
        // handled the new size.
        super.onSizeChanged(w, h, ow, oh)
        if (isDebuggable()) {
            BHLog.toggleLogView(this)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Focus is requested on every touch while the view is unfocused, before either path runs,
        // so the view gains focus even when the callback client consumes the event.
        if (!hasFocus()) {
            requestFocus()
        }
        // Only the fallback path is guarded: an exception from WebView.onTouchEvent is printed and
        // the event is reported as not handled (false), while exceptions from the callback client
        // propagate.
        return webViewCallbackClient?.onTouchEvent(event, this) ?: try {
            super.onTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
            false;
        }
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        return webViewCallbackClient?.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, this)
                ?: super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    override fun reload() {
        if (isDebuggable()) {
            BHLog.d("[webview] reload..")
        }
        // super<WebView> names WebView's implementation explicitly among the supertypes.
        super<WebView>.reload()
    }

    override fun loadData(data: String?, mimeType: String?, encoding: String?) {
        // A null data string returns without loading; null mimeType or encoding pass through to
        // the platform.
        super.loadData(data ?: return, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        // Only data is required here; baseUrl and historyUrl may be null.
        super.loadDataWithBaseURL(baseUrl, data ?: return, mimeType, encoding, historyUrl)
    }

    override fun requestImageRef(msg: Message?) {
        // With no message there is nothing to reply to, so a null returns before the platform
        // call.
        super.requestImageRef(msg ?: return)
    }

    override fun documentHasImages(response: Message?) {
        super.documentHasImages(response ?: return)
    }

    override fun removeWebBehaviorObserver() {
        // Called by destroy as well as by owners; loadUrl calls made after it notify nobody.
        webBehaviorObserver = null;
    }

    override fun setBiliWebView(webView: BiliWebView) {
        biliWebView = webView
    }

    override fun setDebuggable(isDebuggable: Boolean) {
        // Writes the flag shared through BHLog rather than per-view state, so it switches logging,
        // the log view and log clearing for every instance that reads BHLog.sDebuggable.
        BHLog.sDebuggable = isDebuggable
    }

    override fun setDownloadListener(listener: DownloadListener?) {
        // A forwarding platform listener is installed even when listener is null; in that case
        // each download start is simply dropped.
        super.setDownloadListener(object : android.webkit.DownloadListener {
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                listener?.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
            }
        })
    }

    override fun getInnerView(): View? {
        // The platform view itself is the view to place in a layout.
        return this
    }

    override fun setHorizontalTrackDrawable(drawable: Drawable?) {
    }

    override fun setVerticalTrackDrawable(drawable: Drawable?) {
    }

    override fun setWebBehaviorObserver(observer: IWebBehaviorObserver?) {
        // Replaces any earlier observer; passing null has the same effect as
        // removeWebBehaviorObserver.
        webBehaviorObserver = observer;
    }

    override fun setWebChromeClient(chromeClient: BiliWebChromeClient?) {
        // A null client is ignored and any earlier adapter stays installed. Otherwise a new
        // platform WebChromeClient is built whose callbacks translate platform types into BH
        // interfaces and pass biliWebView in place of the WebView argument.
        chromeClient?.let { client ->
            this.chromeClient = client
            super.setWebChromeClient(object : WebChromeClient() {
                override fun getDefaultVideoPoster(): Bitmap? {
                    return client.getDefaultVideoPoster()
                }

                override fun getVideoLoadingProgressView(): View? {
                    return client.getVideoLoadingProgressView()
                }

                override fun getVisitedHistory(callback: android.webkit.ValueCallback<Array<String>>?) {
                    // The BH callback is typed with nullable elements. The cast back to
                    // Array<String> succeeds at runtime because both are the same JVM array type,
                    // so null elements inside the array pass through unchecked.
                    client.getVisitedHistory(object : ValueCallback<Array<String?>?> {
                        @Suppress("UNCHECKED_CAST")
                        override fun onReceiveValue(value: Array<String?>?) {
                            callback?.onReceiveValue(value as Array<String>?)
                        }
                    })
                }

                override fun onCloseWindow(window: WebView?) {
                    // The platform window argument is not used; the client is always told about
                    // this view's biliWebView.
                    client.onCloseWindow(this@BHWebViewNative.biliWebView)
                }

                override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                    return client.onCreateWindow(this@BHWebViewNative.biliWebView, isDialog, isUserGesture, resultMsg)
                }

                override fun onExceededDatabaseQuota(url: String?, databaseIdentifier: String?, quota: Long, estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
                    // The platform updater is wrapped so the client can grant quota through the BH
                    // QuotaUpdater type; a null updater makes that grant a no-op.
                    client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, QuotaUpdaterImpl(quotaUpdater))
                }

                override fun onGeolocationPermissionsHidePrompt() {
                    client.onGeolocationPermissionsHidePrompt()
                }

                override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                    // The origin handed to invoke is whatever the client passes back, not
                    // necessarily the one shown in the prompt.
                    client.onGeolocationPermissionsShowPrompt(origin, object : GeolocationPermissionsCallback {
                        override fun invoke(origin: String?, allow: Boolean, retain: Boolean) {
                            callback?.invoke(origin, allow, retain)
                        }
                    })
                }

                override fun onHideCustomView() {
                    client.onHideCustomView()
                }

                override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    // Each JS dialog result is wrapped in JsResultImpl. A true return tells the
                    // platform that the client handles the dialog and will confirm or cancel the
                    // wrapped result itself.
                    return client.onJsAlert(this@BHWebViewNative.biliWebView, url, message, JsResultImpl(result))
                }

                override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    return client.onJsBeforeUnload(this@BHWebViewNative.biliWebView, url, message, JsResultImpl(result))
                }

                override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    return client.onJsConfirm(this@BHWebViewNative.biliWebView, url, message, JsResultImpl(result))
                }

                override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                    // The prompt result is wrapped in JsPromptResultImpl, so the client can answer
                    // with a value or without one.
                    return client.onJsPrompt(this@BHWebViewNative.biliWebView, url, message, defaultValue, JsPromptResultImpl(result))
                }

                override fun onJsTimeout(): Boolean {
                    return client.onJsTimeout()
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    client.onProgressChanged(this@BHWebViewNative.biliWebView, newProgress)
                }

                override fun onReachedMaxAppCacheSize(requiredStorage: Long, quota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
                    client.onReachedMaxAppCacheSize(requiredStorage, quota, QuotaUpdaterImpl(quotaUpdater))
                }

                override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                    client.onReceivedIcon(this@BHWebViewNative.biliWebView, icon)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    client.onReceivedTitle(this@BHWebViewNative.biliWebView, title)
                }

                override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
                    client.onReceivedTouchIconUrl(this@BHWebViewNative.biliWebView, url, precomposed)
                }

                override fun onRequestFocus(view: WebView?) {
                    client.onRequestFocus(this@BHWebViewNative.biliWebView)
                }

                override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                    // Both custom-view variants wrap the platform callback so the client can hide
                    // the view through CustomViewCallbackImpl.
                    client.onShowCustomView(view, CustomViewCallbackImpl(callback))
                }

                override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: WebChromeClient.CustomViewCallback?) {
                    client.onShowCustomView(view, requestedOrientation, CustomViewCallbackImpl(callback))
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun onShowFileChooser(webView: WebView?, filePathCallback: android.webkit.ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
                    // Chosen uris go back through the same unchecked array cast as
                    // getVisitedHistory, and a null array passes through as null. The params
                    // object reads each field live from the platform params on every getter call.
                    return client.onShowFileChooser(this@BHWebViewNative.biliWebView, object : ValueCallback<Array<Uri?>?> {
                        @Suppress("UNCHECKED_CAST")
                        override fun onReceiveValue(value: Array<Uri?>?) {
                            filePathCallback?.onReceiveValue(value as Array<Uri>?)
                        }
                    }, object : BiliWebChromeClient.FileChooserParams() {
                        override fun createIntent(): Intent {
                            return fileChooserParams.createIntent()
                        }

                        override fun getAcceptTypes(): Array<String>? {
                            return fileChooserParams.acceptTypes
                        }

                        override fun getFilenameHint(): String? {
                            return fileChooserParams.filenameHint
                        }

                        override fun getMode(): Int {
                            return fileChooserParams.mode
                        }

                        override fun getTitle(): CharSequence? {
                            return fileChooserParams.title
                        }

                        override fun isCaptureEnabled(): Boolean {
                            return fileChooserParams.isCaptureEnabled
                        }
                    })
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    // The platform level is mapped to the BH MessageLevel by constant name, for
                    // example ERROR to MessageLevel.ERROR. The text, line and source are read from
                    // the platform message on demand.
                    return client.onConsoleMessage(object : com.bilibili.app.comm.bh.interfaces.ConsoleMessage {
                        override fun message(): String? {
                            return consoleMessage.message()
                        }

                        override fun lineNumber(): Int {
                            return consoleMessage.lineNumber();
                        }

                        override fun sourceId(): String? {
                            return consoleMessage.sourceId()
                        }

                        override fun messageLevel(): MessageLevel {
                            return MessageLevel.valueOf(consoleMessage.messageLevel().name)
                        }

                    })
                }

                override fun onPermissionRequest(request: PermissionRequest) {
                }

                override fun onPermissionRequestCanceled(request: PermissionRequest) {
                }

                override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
                    // This older three-argument callback carries no level, so it is always
                    // reported as LOG.
                    client.onConsoleMessage(object : com.bilibili.app.comm.bh.interfaces.ConsoleMessage {
                        override fun message(): String? {
                            return message
                        }

                        override fun lineNumber(): Int {
                            return lineNumber
                        }

                        override fun sourceId(): String? {
                            return sourceID
                        }

                        override fun messageLevel(): MessageLevel {
                            return MessageLevel.LOG
                        }
                    })
                }

                // Like the other inner wrappers here, it holds a possibly null platform object and
                // turns each call into a no-op when that object is null.
                inner class CustomViewCallbackImpl(private val callback: WebChromeClient.CustomViewCallback?) : BiliWebChromeClient.CustomViewCallback {
                    override fun onCustomViewHidden() {
                        callback?.onCustomViewHidden();
                    }
                }

                // Lets the client finish an alert, confirm or beforeunload dialog; confirm and
                // cancel act on the platform result.
                inner class JsResultImpl(var result: JsResult?) : com.bilibili.app.comm.bh.interfaces.JsResult {
                    override fun cancel() {
                        result?.cancel()
                    }

                    override fun confirm() {
                        result?.confirm()
                    }

                }

                // confirm(value) supplies the prompt's answer, while confirm() accepts without
                // one.
                inner class JsPromptResultImpl(val jsPromptResult: JsPromptResult?) : com.bilibili.app.comm.bh.interfaces.JsPromptResult {
                    override fun cancel() {
                        jsPromptResult?.cancel()
                    }

                    override fun confirm(value: String?) {
                        jsPromptResult?.confirm(value)
                    }

                    override fun confirm() {
                        jsPromptResult?.confirm()
                    }
                }

                // Forwards the client's size increase to the platform updater.
                inner class QuotaUpdaterImpl(var updateQuota: WebStorage.QuotaUpdater?) : QuotaUpdater {
                    override fun updateQuota(sizeIncrease: Long) {
                        updateQuota?.updateQuota(sizeIncrease)
                    }
                }
            })
        }
    }

    override fun setWebViewCallbackClient(webViewCallbackClient: WebViewCallbackClient) {
        // The parameter is not nullable, so a callback client once set cannot be cleared through
        // this method.
        this.webViewCallbackClient = webViewCallbackClient
    }

    override fun setWebViewClient(client: BiliWebViewClient?) {
        // A null client is ignored. Otherwise a fresh platform adapter is installed on each call,
        // so its loading and injection flags start over, and biliWebView is passed to the client
        // in place of the WebView argument.
        client?.let {
            this@BHWebViewNative.client = client
            super.setWebViewClient(object : WebViewClient() {
                // True from onPageStarted until onPageFinished, and copied into isPageRedirected
                // whenever a navigation has to be decided.
                private var mIsPageLoading = false
                // Lets the monitor script be injected only once per started page, even if
                // onPageFinished runs several times for it.
                private var mShouldInjectMonitorJs = true

                override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                    client.doUpdateVisitedHistory(this@BHWebViewNative.biliWebView, url, isReload)
                }

                override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
                    client.onFormResubmission(this@BHWebViewNative.biliWebView, dontResend, resend)
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    client.onLoadResource(this@BHWebViewNative.biliWebView, url)
                }

                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    client.onPageCommitVisible(this@BHWebViewNative.biliWebView, url)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    if (mShouldInjectMonitorJs) {
                        // Injection runs before the client's onPageFinished. The flag then stays
                        // cleared until the next onPageStarted.
                        BiliWebMonitor.getInstance().injectJs(this@BHWebViewNative)
                        mShouldInjectMonitorJs = false
                    }
                    mIsPageLoading = false
                    client.onPageFinished(this@BHWebViewNative.biliWebView, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // A null or blank url, for example "  ", leaves the monitor's last url
                    // unchanged.
                    if (url != null && !url.isBlank()) {
                        BiliWebMonitor.getInstance().url = url
                    }
                    // Re-arms injection for the page that is now starting.
                    mShouldInjectMonitorJs = true
                    mIsPageLoading = true
                    // Logs the interceptor's offline status and mod details on each page start, or
                    // notes that no interceptor is set.
                    interceptor?.let {
                        BHLog.w("Offline Status: ${it.getOfflineStatus()}")
                        BHLog.w("Mod name: ${it.getModName()}")
                        BHLog.w("Mod version: ${it.getModVersion()}")
                    } ?: BHLog.w("BH disabled")
                    client.onPageStarted(this@BHWebViewNative.biliWebView, url, favicon)
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
                    // Certificate request properties are read live from the platform request;
                    // cancel, ignore and proceed act on that request directly.
                    client.onReceivedClientCertRequest(this@BHWebViewNative.biliWebView, object : com.bilibili.app.comm.bh.interfaces.ClientCertRequest() {
                        override fun cancel() {
                            request.cancel()
                        }

                        override val host: String? get() {
                            return request.host
                        }

                        override val keyTypes: Array<String>? get() {
                            return request.keyTypes;
                        }

                        override val port: Int get() {
                            return request.port;
                        }

                        override val principals: Array<Principal>? get() {
                            return request.principals;
                        }

                        override fun ignore() {
                            request.ignore()
                        }

                        override fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate>?) {
                            request.proceed(privateKey, chain)
                        }
                    })
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    // Kotlin's toString on a null value yields "null", so a missing url or
                    // description is reported as the text "null" rather than skipped. The monitor
                    // is told before the client.
                    BiliWebMonitor.reportError(failingUrl.toString(), WEBVIEW_TYPE, "common", errorCode.toString(), description.toString())
                    client.onReceivedError(this@BHWebViewNative.biliWebView, errorCode, description, failingUrl)
                }

                override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                    // The BH handler reports false from useHttpAuthUsernamePassword whatever the
                    // platform handler would say; cancel and proceed act on the platform handler.
                    client.onReceivedHttpAuthRequest(this@BHWebViewNative.biliWebView, object : com.bilibili.app.comm.bh.interfaces.HttpAuthHandler {
                        override fun useHttpAuthUsernamePassword(): Boolean {
                            return false;
                        }

                        override fun cancel() {
                            handler.cancel()
                        }

                        override fun proceed(userName: String?, password: String?) {
                            handler.proceed(userName, password)
                        }
                    }, host, realm)
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Reported under the "http" category. With a null errorResponse, the
                        // status and reason reach the monitor as the text "null".
                        BiliWebMonitor.reportError(url.toString(), WEBVIEW_TYPE, "http", errorResponse?.statusCode.toString(), errorResponse?.reasonPhrase.toString());
                    }
                    // The client is told only when there is a response to convert; a null
                    // errorResponse stops here.
                    wrapper(errorResponse)?.let {
                        client.onReceivedHttpError(this@BHWebViewNative.biliWebView, X5WebResourceRequest(request), it)
                    }
                }

                override fun onReceivedLoginRequest(view: WebView, realm: String, account: String?, args: String) {
                    client.onReceivedLoginRequest(this@BHWebViewNative.biliWebView, realm, account, args);
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // Reported under "ssl" with the primary error code and the certificate's text
                    // form. The client then decides, through SslErrorHandlerImpl, whether to
                    // proceed or cancel.
                    BiliWebMonitor.reportError(url.toString(), WEBVIEW_TYPE, "ssl", error?.primaryError.toString(), error?.certificate.toString())
                    client.onReceivedSslError(this@BHWebViewNative.biliWebView, SslErrorHandlerImpl(handler), SslErrorImpl(error));
                }

                override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                    // The client's answer is returned unchanged; the platform reads it to learn
                    // whether the app handled the lost renderer process.
                    return client.onRenderProcessGone(this@BHWebViewNative.biliWebView, detail);
                }

                override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                    client.onScaleChanged(this@BHWebViewNative.biliWebView, oldScale, newScale)
                }

                override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                    client.onTooManyRedirects(this@BHWebViewNative.biliWebView, cancelMsg, continueMsg)
                }

                override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent) {
                    client.onUnhandledKeyEvent(this@BHWebViewNative.biliWebView, event)
                }

                override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                    // the interceptor is asked first, the client only when it has no response
                    interceptor?.let {
                        // In this variant the interceptor gets a parsed Uri and no headers,
                        // whatever the request method. Example: if the interceptor returns null
                        // for a url, the client's converted response is used instead; if both are
                        // null, the platform loads the resource itself.
                        val response = wrapper(it.shouldInterceptRequest(this@BHWebViewNative.biliWebView, Uri.parse(url), null))
                        return response ?: wrapper(client.shouldInterceptRequest(this@BHWebViewNative.biliWebView, url))
                    }
                    return wrapper(client.shouldInterceptRequest(this@BHWebViewNative.biliWebView, url))
                }

                override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
                    return client.shouldOverrideKeyEvent(this@BHWebViewNative.biliWebView, event);
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Example: a link followed after onPageFinished records false, while a script
                    // redirect fired while the page is still loading records true.
                    isPageRedirected = mIsPageLoading
                    return client.shouldOverrideUrlLoading(this@BHWebViewNative.biliWebView, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    isPageRedirected = mIsPageLoading
                    return client.shouldOverrideUrlLoading(this@BHWebViewNative.biliWebView, X5WebResourceRequest(request))
                }

                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // The request url, code and description are reported under "common". The BH
                    // error then reads the platform error live and gives -1 for the code when that
                    // error is null.
                    BiliWebMonitor.reportError(request?.url.toString(), WEBVIEW_TYPE, "common", error?.errorCode.toString(), error?.description.toString());
                    client.onReceivedError(this@BHWebViewNative.biliWebView, X5WebResourceRequest(request), object : com.bilibili.app.comm.bh.interfaces.WebResourceError() {
                        @get:TargetApi(Build.VERSION_CODES.M)
                        override val description: CharSequence? get() {
                            return error?.description;
                        }

                        @get:TargetApi(Build.VERSION_CODES.M)
                        override val errorCode: Int get() {
                            return error?.errorCode ?: -1;
                        }

                    })
                }

                // Example: a POST skips the interceptor and goes straight to the client. A GET
                // that the interceptor answers with null also falls through to the client, whose
                // response is converted the same way.
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                    // only GET requests are offered to the interceptor
                    return wrapper(interceptor?.takeIf { "GET".equals(request.method, true) }
                            ?.shouldInterceptRequest(this@BHWebViewNative.biliWebView, request.url, request.requestHeaders))
                            ?: wrapper(client.shouldInterceptRequest(this@BHWebViewNative.biliWebView, X5WebResourceRequest(request)))
                }

                // platform response -> BH response
                private fun wrapper(response: WebResourceResponse?): com.bilibili.app.comm.bh.interfaces.WebResourceResponse? {
                    return response?.let {
                        // Before Lollipop only the mime type, encoding and body are copied; from
                        // Lollipop on, the status, reason phrase and headers come along too.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            com.bilibili.app.comm.bh.interfaces.WebResourceResponse(
                                    response.mimeType,
                                    response.encoding,
                                    response.statusCode,
                                    response.reasonPhrase,
                                    response.responseHeaders,
                                    response.data
                            )
                        } else {
                            com.bilibili.app.comm.bh.interfaces.WebResourceResponse(response.mimeType, response.encoding, response.data)
                        }
                    }
                }

                // Lets the client answer a certificate error; both actions are no-ops when the
                // platform handler is null.
                inner class SslErrorHandlerImpl(val sslErrorHandler: SslErrorHandler?) : com.bilibili.app.comm.bh.interfaces.SslErrorHandler {
                    override fun cancel() {
                        sslErrorHandler?.cancel()
                    }

                    override fun proceed() {
                        sslErrorHandler?.proceed()
                    }
                }

                // With a null platform error every query gives a neutral value: false from the
                // checks, null for certificate and url, and -1 for primaryError.
                inner class SslErrorImpl(val sslError: SslError?) : com.bilibili.app.comm.bh.interfaces.SslError {
                    override fun addError(error: Int): Boolean {
                        return sslError?.addError(error) ?: false
                    }

                    override val certificate: SslCertificate? get() {
                        return sslError?.certificate
                    }

                    override val primaryError: Int get() {
                        return sslError?.primaryError ?: -1
                    }

                    override val url: String? get() {
                        return sslError?.url
                    }

                    override fun hasError(error: Int): Boolean {
                        return sslError?.hasError(error) ?: false
                    }

                }

                // BH response -> platform response; the full constructor needs a valid status code
                private fun wrapper(response: com.bilibili.app.comm.bh.interfaces.WebResourceResponse?): WebResourceResponse? {
                    return response?.let {
                        // Example: statusCode 200 on Lollipop or later takes the full constructor,
                        // which requires a non-null reasonPhrase because of the !!. statusCode 0,
                        // or any code on an older release, falls back to the three-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && response.statusCode >= 100) {
                            WebResourceResponse(
                                    response.mimeType,
                                    response.encoding,
                                    response.statusCode,
                                    response.reasonPhrase!!,
                                    response.responseHeaders,
                                    response.data
                            )
                        } else {
                            WebResourceResponse(response.mimeType, response.encoding, response.data)
                        }
                    }
                }

                // A view of the platform request that tolerates null, handed to the client: its
                // getters return null and its boolean checks return false when the request is
                // null.
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                inner class X5WebResourceRequest(var request: WebResourceRequest?) : com.bilibili.app.comm.bh.interfaces.WebResourceRequest {
                    override val method: String? get() {
                        return request?.method
                    }

                    override val requestHeaders: Map<String, String>? get() {
                        return request?.requestHeaders
                    }

                    override val url: Uri? get() {
                        return request?.url;
                    }

                    override fun hasGesture(): Boolean {
                        return request?.hasGesture() ?: false
                    }

                    override fun isForMainFrame(): Boolean {
                        return request?.isForMainFrame ?: false
                    }

                    @TargetApi(Build.VERSION_CODES.N)
                    override fun isRedirect(): Boolean {
                        // isRedirect is read from the platform request, where it exists from
                        // Android N.
                        return request?.isRedirect ?: false
                    }

                }
            })
        }
    }

    /**
     * Installs or clears the interceptor. Setting one rebuilds the WebViewClient adapter around
     * the current client or a new default BiliWebViewClient, since the interceptor is consulted
     * only inside that adapter; the rebuild also resets the adapter's flags. Clearing leaves the
     * adapter in place, and later requests skip the interceptor.
     */
    override fun setWebViewInterceptor(interceptor: BiliWebviewInterceptor?) {
        this.interceptor = interceptor;
        if (interceptor != null) {
            setWebViewClient(client ?: BiliWebViewClient())
        }
    }

    /**
     * These super_ methods give a WebViewCallbackClient the stock WebView behaviour, because
     * calling the plain overrides from inside that client would route back to it.
     */
    override fun super_computeScroll() {
        super.computeScroll()
    }

    override fun super_dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev);
    }

    override fun super_invalidate() {
        super.invalidate()
    }

    override fun super_onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev);
    }

    override fun super_onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun super_onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun super_onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event);
    }

    override fun super_overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

    companion object {
        /**
         * Tag sent as the WebView type with every monitor error report in this class.
         */
        const val WEBVIEW_TYPE = "native";
    }
}
