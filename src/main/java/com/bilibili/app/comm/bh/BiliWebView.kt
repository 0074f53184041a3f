/*
 * Wraps a native web view inside a FrameLayout and forwards almost every IBiliWebView call to it,
 * so callers work with one view type. Each constructor runs initView, which reads the enableBH
 * flag, builds a BHWebViewNative, adds it as the only child filling the frame, links it back to
 * this wrapper and, when enableBH holds, installs a BiliModResourceInterceptor whose mod name,
 * version and status the offline properties expose. Night mode, its background colour and the
 * global BH flag live in companion fields that are read only inside initView, so changing them
 * affects views built afterwards. BiliHitTestResult wraps either another BiliHitTestResult or a
 * platform hit-test result and reads type and extra from whichever source is set.
 */
package com.bilibili.app.comm.bh

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import com.bilibili.app.comm.bh.interfaces.DownloadListener
import com.bilibili.app.comm.bh.interfaces.ValueCallback
import com.bilibili.app.comm.bh.interfaces.WebViewCallbackClient
import com.bilibili.app.comm.bh.report.BiliWebMonitor
import com.bilibili.app.comm.bh.utils.WebConfig
import com.bilibili.base.util.GlobalNetworkController
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.LogFacade

/**
 * Public methods mostly delegate to mWebView; scrolling and listener registration go to
 * contentView, which is the same object seen as a ViewGroup.
 */
open class BiliWebView : FrameLayout, IBiliWebView {
    /**
     * Assigned once in initView; because it is lateinit, reading it before initView throws, and a
     * ?. call does not prevent that.
     */
    private lateinit var mWebView: IBiliWebView
    /**
     * Same instance as mWebView, kept as a ViewGroup so it can be added as a child and can take
     * scroll and listener calls.
     */
    private lateinit var contentView: ViewGroup

    /**
     * Wall-clock milliseconds taken at the start and end of initView, exposed through
     * webViewInitStartTs and webViewInitEndTs for timing the setup.
     */
    private var initStart: Long = 0L
    private var initEnd: Long = 0L

    /**
     * Stays 0 until initView calls setWebViewType, which always sets it to CORE_MODE_NATIVE (2).
     */
    var webViewType: Int = 0
        private set

    val webViewInitStartTs: Long
        get() = initStart

    val webViewInitEndTs: Long
        get() = initEnd

    /**
     * Decided in initViewAttributes and used once in initView to choose whether an interceptor is
     * installed.
     */
    private var enableBH = true

    val offlineModName: String?
        get() = interceptor?.getModName()

    val offlineModVersion: String?
        get() = interceptor?.getModVersion()

    /**
     * Returns -1 when no interceptor exists, which is the case whenever enableBH was false at
     * init.
     */
    val offlineStatus: Int
        get() = interceptor?.getOfflineStatus() ?: -1

    /**
     * Non-null only when enableBH was true during initView.
     */
    private var interceptor: BiliWebviewInterceptor? = null

    private var webBehaviorObserver: IWebBehaviorObserver? = null

    /**
     * Switches the inner view to a software layer only when the remote config key returns false;
     * with the default of true, the layer type is left unchanged.
     */
    private fun configLayerType() {
        // The !! throws if WebConfig.ab returns null for this key.
        val enable: Boolean = WebConfig.ab("enable_webview_hardware_accelerate_new", true)!!
        if (!enable) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            LogFacade.info(TAG, "Disable hardware accelerate")
        }
    }

    /**
     * Every constructor passes the raw context to initView, which wraps it again through
     * getCompatContext before building the inner view.
     */
    constructor(context: Context) : super(getCompatContext(context)) {
        initView(context, null, android.R.attr.webViewStyle)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(getCompatContext(context), attributeSet) {
        initView(context, attributeSet, android.R.attr.webViewStyle)
    }

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(getCompatContext(context), attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Builds the same native inner view as the other constructors.
     */
    constructor(context: Context, coreMode: Int) : super(getCompatContext(context)) {
        initView(context, null, android.R.attr.webViewStyle)
    }

    /**
     * enableBH is true only when the global flag and the attribute are both true. If the attribute
     * is absent, the AB key supplies the default: global true, attribute absent, AB false gives
     * false.
     */
    private fun initViewAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BiliWebView, defStyleAttr, 0)
        enableBH = globalBHFlag
                && ta.getBoolean(R.styleable.BiliWebView_enableBH, WebConfig.ab("webview_bh_enable", true)!!)
        // TypedArray must be recycled once its values have been read.
        ta.recycle()
    }

    private fun setWebViewType(view: IBiliWebView) {
        webViewType = CORE_MODE_NATIVE
    }

    /**
     * Order matters: attributes must be read before the interceptor check, and mWebView must exist
     * before configLayerType and every later call.
     */
    fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        initStart = System.currentTimeMillis()
        initViewAttributes(context,attrs,defStyleAttr)

        mWebView = BHWebViewNative(getCompatContext(context))  as IBiliWebView
        Log.i(TAG, "webview init: NA")

        configLayerType()

        contentView = mWebView as ViewGroup
        // Copies this frame's background, including one set from XML, onto the inner view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.background = background
        }

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Uses the superclass addView so the inner view becomes the single child, filling both
        // width and height.
        super.addView(contentView, layoutParams)
        // Gives the inner view a reference to this wrapper.
        mWebView?.setBiliWebView(this)
        // A default chrome client is installed here; a later setWebChromeClient call replaces it.
        mWebView?.setWebChromeClient(BiliWebChromeClient())
        if (enableBH) {
            interceptor = BiliModResourceInterceptor()
            mWebView?.setWebViewInterceptor(interceptor as BiliModResourceInterceptor)
        }

        setWebViewType(mWebView)

        // Reads the companion night-mode flag at construction; views created before
        // setNightMode(true) keep their original background.
        if (isNightMode) {
            val innerView = getInnerView()
            if (innerView != null) {
                innerView.setBackgroundColor(nightModeBackgroundColor)
            }
        }
        // Records the init with the type string and takes the end time last, so initEnd includes
        // the monitor call.
        BiliWebMonitor.reportInit(webViewTypeString)
        initEnd = System.currentTimeMillis()
    }

    override fun computeHorizontalScrollExtent(): Int {
        return mWebView.computeHorizontalScrollExtent()
    }

    override fun computeHorizontalScrollOffset(): Int {
        return mWebView.computeHorizontalScrollOffset()
    }

    override fun computeHorizontalScrollRange(): Int {
        return mWebView.computeHorizontalScrollRange()
    }

    override fun computeVerticalScrollExtent(): Int {
        return mWebView.computeVerticalScrollExtent()
    }

    override fun computeVerticalScrollOffset(): Int {
        return mWebView.computeVerticalScrollOffset()
    }

    override fun computeVerticalScrollRange(): Int {
        return mWebView.computeVerticalScrollRange()
    }

    /**
     * Scrolls the inner view, not this frame.
     */
    override fun scrollBy(x: Int, y: Int) {
        contentView.scrollBy(x, y)
    }

    override fun scrollTo(x: Int, y: Int) {
        contentView.scrollTo(x, y)
    }

    /**
     * The super_ methods pass straight through so the inner view can run its own base-class
     * behaviour.
     */
    override fun super_computeScroll() {
        mWebView.super_computeScroll()
    }

    override fun super_onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        mWebView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun super_overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        return mWebView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

    override fun super_onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        mWebView.super_onScrollChanged(l, t, oldl, oldt)
    }

    override fun super_dispatchTouchEvent(event: MotionEvent?): Boolean {
        return mWebView.super_dispatchTouchEvent(event)
    }

    override fun super_onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return mWebView.super_onInterceptTouchEvent(event)
    }

    override fun super_onTouchEvent(event: MotionEvent?): Boolean {
        return mWebView.super_onTouchEvent(event)
    }

    override fun super_invalidate() {
        mWebView.super_invalidate()
    }

    override fun getInnerView(): View? {
        return mWebView?.getInnerView()
    }

    /**
     * Registered on the inner view rather than on this frame.
     */
    override fun setOnLongClickListener(l: View.OnLongClickListener?) {
        contentView.setOnLongClickListener(l)
    }

    override fun setOnTouchListener(l: View.OnTouchListener?) {
        contentView.setOnTouchListener(l)
    }

    override fun stopLoading() {
        mWebView.stopLoading()
    }

    override fun getWebSettings(): Any? {
        return mWebView.getWebSettings()
    }

    override fun getBiliWebSettings(): BiliWebSettings {
        return mWebView.getBiliWebSettings()
    }

    override fun addJavascriptInterface(obj: Any?, interfaceName: String?) {
        mWebView?.addJavascriptInterface(obj, interfaceName)
    }

    override fun getUrl(): String? {
        return mWebView?.getUrl()
    }

    open override fun canGoBack(): Boolean {
        return mWebView.canGoBack()
    }

    override fun canGoBackOrForward(steps: Int): Boolean {
        return mWebView.canGoBackOrForward(steps)
    }

    override fun canGoForward(): Boolean {
        return mWebView.canGoForward()
    }

    override fun clearCache(includeDiskFiles: Boolean) {
       mWebView?.clearCache(includeDiskFiles)
    }

    override fun clearFormData() {
        mWebView?.clearFormData()
    }

    open override fun clearHistory() {
        mWebView?.clearHistory()
    }

    open override fun clearMatches() {
        mWebView?.clearMatches()
    }

    override fun clearSslPreferences() {
        mWebView?.clearSslPreferences()
    }

    override fun copyBiliBackForwardList(): BiliWebBackForwardList? {
        return mWebView?.copyBiliBackForwardList()
    }

    /**
     * Also drops the observer reference held here; any later call still goes to the destroyed
     * inner view.
     */
    override fun destroy() {
        mWebView?.destroy()
        webBehaviorObserver = null
    }

    override fun documentHasImages(response: Message?) {
        mWebView?.documentHasImages(response)
    }

    override fun evaluateJavascript(script: String?, resultCallback: ValueCallback<String>?) {
        mWebView?.evaluateJavascript(script,resultCallback)
    }

    override fun flingScroll(vx: Int, vy: Int) {
        mWebView.flingScroll(vx, vy)
    }

    override fun getBiliHitTestResult(): BiliHitTestResult? {
        return mWebView.getBiliHitTestResult()
    }

    override fun getContentHeight(): Int {
        return mWebView.getContentHeight()
    }

    override fun getFavicon(): Bitmap? {
        return mWebView?.getFavicon()
    }

    override fun getOriginalUrl(): String? {
        return mWebView?.getOriginalUrl()
    }

    override fun getProgress(): Int {
        return mWebView.getProgress()
    }

    override fun getScale(): Float {
        return mWebView.getScale()
    }

    override fun getTitle(): String? {
        return mWebView?.getTitle()
    }

    override fun getWebScrollX(): Int {
        return mWebView.getWebScrollX()
    }

    override fun getWebScrollY(): Int {
        return mWebView.getWebScrollY()
    }

    override fun goBack() {
        mWebView?.goBack()
    }

    open override fun goBackOrForward(steps: Int) {
        mWebView?.goBackOrForward(steps)
    }

    override fun goForward() {
        mWebView?.goForward()
    }

    override fun internalLoadUrl(url: String?) {
        mWebView?.internalLoadUrl(url)
    }

    override fun isCurrentPageRedirected(): Boolean {
        return mWebView.isCurrentPageRedirected()
    }

    override fun invokeZoomPicker() {
        mWebView?.invokeZoomPicker()
    }

    override fun isDebuggable(): Boolean {
        return mWebView.isDebuggable()
    }

    override fun overlayHorizontalScrollbar(): Boolean {
        return mWebView.overlayHorizontalScrollbar()
    }

    override fun overlayVerticalScrollbar(): Boolean {
        return mWebView.overlayVerticalScrollbar()
    }

    override fun pageDown(bottom: Boolean): Boolean {
        return mWebView.pageDown(bottom)
    }

    override fun pageUp(top: Boolean): Boolean {
        return mWebView.pageUp(top)
    }

    override fun pauseTimers() {
        mWebView?.pauseTimers()
    }

    open override fun reload() {
        mWebView?.reload()
    }

    override fun removeJavascriptInterface(name: String) {
        mWebView?.removeJavascriptInterface(name)
    }

    override fun removeWebBehaviorObserver() {
        mWebView?.removeWebBehaviorObserver()
    }

    override fun requestFocusNodeHref(hrefMsg: Message?) {
        mWebView?.requestFocusNodeHref(hrefMsg)
    }

    override fun requestImageRef(msg: Message?) {
        mWebView?.requestImageRef(msg)
    }


    override fun resumeTimers() {
        mWebView?.resumeTimers()
    }

    /**
     * Forwards the given view, not this, so the inner view can be linked to another wrapper.
     */
    override fun setBiliWebView(webView: BiliWebView) {
        mWebView?.setBiliWebView(webView)
    }

    override fun setDebuggable(isDebuggable: Boolean) {
        mWebView?.setDebuggable(isDebuggable)
    }

    override fun setDownloadListener(listener: DownloadListener?) {
        mWebView?.setDownloadListener(listener)
    }

    override fun setHorizontalTrackDrawable(drawable: Drawable?) {
        mWebView?.setHorizontalTrackDrawable(drawable)
    }

    override fun setInitialScale(scaleInPercent: Int) {
        mWebView?.setInitialScale(scaleInPercent)
    }

    open override fun loadData(data: String?, mimeType: String?, encoding: String?) {
        mWebView?.loadData(data, mimeType, encoding)
    }

    open override fun loadDataWithBaseURL(
            baseUrl: String?,
            data: String?,
            mimeType: String?,
            encoding: String?,
            failUrl: String?
    ) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl)
    }

    /**
     * When GlobalNetworkController does not allow network access, an empty string is loaded and
     * reported in place of the requested URL.
     */
    override fun loadUrl(url: String) {
        var realUrl = url
        if(!GlobalNetworkController.isNetworkAllowed()){
            realUrl = ""
        }
        mWebView?.loadUrl(realUrl)
        BiliWebMonitor.reportOpen(realUrl, webViewTypeString)
    }

    /**
     * Same network check and reporting as the single-argument loadUrl, with the extra headers
     * passed through unchanged.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        var realUrl = url
        if(!GlobalNetworkController.isNetworkAllowed()){
            realUrl = ""
        }
        mWebView?.loadUrl(realUrl, additionalHttpHeaders)
        BiliWebMonitor.reportOpen(realUrl, webViewTypeString)
    }

    override fun setVerticalTrackDrawable(drawable: Drawable?) {
        mWebView?.setVerticalTrackDrawable(drawable)
    }

    override fun setVerticalScrollBarEnabled(verticalScrollBarEnabled: Boolean) {
        mWebView?.setVerticalScrollBarEnabled(verticalScrollBarEnabled)
    }

    override fun setHorizontalScrollBarEnabled(horizontalScrollBarEnabled: Boolean) {
        mWebView?.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled)
    }

    /**
     * Keeps its own copy of the observer so destroy can clear it, and also hands it to the inner
     * view.
     */
    override fun setWebBehaviorObserver(behaviorObserver: IWebBehaviorObserver?) {
        webBehaviorObserver = behaviorObserver
        mWebView?.setWebBehaviorObserver(behaviorObserver)
    }

    override fun setWebChromeClient(chromeClient: BiliWebChromeClient?) {
        mWebView?.setWebChromeClient(chromeClient)
    }

    override fun setWebViewCallbackClient(webViewCallbackClient: WebViewCallbackClient) {
        mWebView?.setWebViewCallbackClient(webViewCallbackClient)
    }

    override fun setWebViewClient(client: BiliWebViewClient?) {
        mWebView?.setWebViewClient(client)
    }

    override fun setWebViewInterceptor(interceptor: BiliWebviewInterceptor?) {
        mWebView?.setWebViewInterceptor(interceptor)
    }

    /**
     * Returns the inner view itself, which lets callers bypass the wrapper's logic in loadUrl and
     * destroy.
     */
    override fun getWebView(): IBiliWebView {
        return mWebView;
    }

    override fun zoomIn(): Boolean {
        return mWebView.zoomIn()
    }

    override fun zoomOut(): Boolean {
        return mWebView.zoomOut()
    }

    /**
     * Fixed value sent with the init and open reports.
     */
    val webViewTypeString: String
        get() = "native"

    companion object {
        const val TAG = "BiliWebView"
        const val KEY_GLOBAL_BH_FLAG = "global_bh_flag"
        /**
         * Core mode ids; in this class webViewType is only ever set to CORE_MODE_NATIVE.
         */
        const val CORE_MODE_X5: Int = 1
        const val CORE_MODE_NATIVE: Int = 2
        /**
         * Shared by all instances in the process and read only while initView runs.
         */
        private var isNightMode = false
        private var globalBHFlag = true

        /**
         * Applied with setBackgroundColor to the inner view of each instance created while night
         * mode is on.
         */
        @ColorInt
        private var nightModeBackgroundColor = 0xFF141414.toInt()

        /**
         * Static switch for web contents debugging across the whole process; any Throwable from
         * the platform call is caught and printed rather than thrown.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        fun setWebContentsDebuggingEnabled(enabled: Boolean) {
            try {
                WebView.setWebContentsDebuggingEnabled(enabled)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * On API 21 and 22 only, swaps in a context created from an empty Configuration; on other
         * levels the given context is returned unchanged.
         */
        private fun getCompatContext(context: Context): Context {
            var ctx = context
            if (Build.VERSION.SDK_INT in 21..22) {
                ctx = ctx.createConfigurationContext(Configuration())
            }
            return ctx;
        }

        /**
         * Combined with the per-view attribute in initViewAttributes, so false here turns BH off
         * for every view built afterwards.
         */
        fun setGlobalBHFlag(enableBH: Boolean) {
            globalBHFlag = enableBH
        }

        fun setNightMode(isNight: Boolean) {
            isNightMode = isNight
        }

        fun setNightModeBackgroundColor(@ColorInt color: Int) {
            nightModeBackgroundColor = color
        }
    }

    /**
     * Holds at most one source; the no-argument constructor holds none and reports UNKNOWN_TYPE.
     */
    class BiliHitTestResult {
        constructor() {
            delegate = null
            legacyResult=null
            hitTestResult=null
        }

        private var delegate: BiliHitTestResult? = null
        private var legacyResult: WebView.HitTestResult? = null
        private var hitTestResult: WebView.HitTestResult? = null


        constructor(result: BiliHitTestResult) {
            delegate = result
            legacyResult=null
            hitTestResult=null
        }

        constructor(result: WebView.HitTestResult) {
            delegate = null
            legacyResult=null
            hitTestResult=result
        }

        /**
         * Checks sources in a fixed order: delegate, then legacyResult, then hitTestResult. For
         * example, a result built from a platform hit test of type 5 returns 5, and an empty
         * result returns 0.
         */
        val type: Int
            get() {
                return if (delegate != null) {
                    delegate!!.type
                } else if (legacyResult != null) {
                    legacyResult!!.type
                } else if (hitTestResult!= null) {
                    hitTestResult!!.type
                } else {
                    UNKNOWN_TYPE
                }
            }

        /**
         * Uses the same source order as type, but returns an empty string rather than null when no
         * source is set.
         */
        val extra: String?
            get() {
                return if (delegate != null) {
                    delegate!!.extra
                } else if (legacyResult != null) {
                    legacyResult!!.extra
                } else if (hitTestResult!= null) {
                    hitTestResult!!.extra
                } else {
                    ""
                }
            }

        /**
         * These values match android.webkit.WebView.HitTestResult, so a type read from a wrapped
         * platform result can be compared directly with them.
         */
        companion object {
            const val UNKNOWN_TYPE = 0
            @Deprecated("")
            const val ANCHOR_TYPE = 1
            const val PHONE_TYPE = 2
            const val GEO_TYPE = 3
            const val EMAIL_TYPE = 4
            const val IMAGE_TYPE = 5
            @Deprecated("")
            const val IMAGE_ANCHOR_TYPE = 6
            const val SRC_ANCHOR_TYPE = 7
            const val SRC_IMAGE_ANCHOR_TYPE = 8
            const val EDIT_TEXT_TYPE = 9
        }
    }
}
