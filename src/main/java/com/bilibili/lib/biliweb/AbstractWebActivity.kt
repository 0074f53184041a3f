/*
 * Hosts a web page in a BiliWebView and wires it to the rest of the app. onCreate runs fixed hooks
 * in order: settings, URL, content view, views and window. It then prepares the web view (config
 * holder, web and chrome clients, JS bridge proxy, built-in handlers, download listener) and
 * finally loads the URL. The inner DefaultWebViewClient and DefaultWebChromeClient pass page
 * events on to this activity's overridable callbacks and fill a shared WebPerformanceReporter with
 * timings and error types. Clients, listeners and built-in handlers set through the setters are
 * read only once, during onPrepareWebView, so they must be set before it runs. Back presses and
 * activity results go first to the legacy proxy, then to web history or the JS bridge.
 */
package com.bilibili.lib.biliweb

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.bilibili.app.comm.bh.BiliWebChromeClient
import com.bilibili.app.comm.bh.BiliWebView
import com.bilibili.app.comm.bh.BiliWebViewClient
import com.bilibili.app.comm.bh.IWebBehaviorObserver
import com.bilibili.app.comm.bh.interfaces.DownloadListener
import com.bilibili.app.comm.bh.interfaces.SslError
import com.bilibili.app.comm.bh.interfaces.SslErrorHandler
import com.bilibili.app.comm.bh.interfaces.WebResourceError
import com.bilibili.app.comm.bh.interfaces.WebResourceRequest
import com.bilibili.app.comm.bh.interfaces.WebResourceResponse
import com.bilibili.app.comm.bh.report.IPerformanceReporter
import com.bilibili.app.comm.bh.report.WebPerformanceReporter
import com.bilibili.base.BiliContext
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.biliweb.share.WebShare
import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.jsbridge.common.BiliJsBridgeProxyV2
import com.bilibili.lib.jsbridge.legacy.WebProxyV2
import com.bilibili.lib.jsbridge.special.PvInfo
import com.bilibili.lib.ui.garb.GarbManager
import com.bilibili.lib.ui.util.MultipleThemeUtils
import com.bilibili.lib.ui.util.StatusBarCompat
import com.bilibili.lib.webcommon.R
import com.bilibili.magicasakura.utils.ThemeUtils
import com.google.android.material.snackbar.Snackbar

import java.util.HashMap

import tv.danmaku.android.log.LogFacade

/**
 * @Description: 基类Activity
 */
abstract class AbstractWebActivity:
    AbstractWebUIActivity(),
    BiliJsBridgeBehaviorCallback,
    WebContainerCallback,
    IPerformanceReporter {

    /**
     * TAG is both the log tag and the reporter's container name. REQUEST_SELECT_FILE is the
     * request code DefaultWebChromeClient passes to startActivityForResult, and onActivityResult
     * matches it to send the picked file back to the chrome client.
     */
    companion object {
        private const val TAG = "AbstractWebActivity"
        private const val REQUEST_SELECT_FILE = 0xFF
    }

    /**
     * Set from getWebUrl by initWebUrl during onCreate, and read before that would throw.
     * loadNewUrl does not update it, so showWarning and showShareMenus keep comparing against or
     * sharing the URL the activity was opened with.
     */
    protected lateinit var url: String

    /**
     * Looked up with getBiliWebViewID in initViewsAndWindowAttributes, so initContentView must
     * already have inflated a layout that contains it.
     */
    protected lateinit var webView: BiliWebView

    /**
     * Its layout params are cast to MarginLayoutParams by the navigation, immersive and tint
     * methods, so the view behind getContentViewID must sit in a parent that gives margin params,
     * or those casts throw.
     */
    protected lateinit var contentFrame: ViewGroup

    /**
     * May be null when initProgressBar returns null; the safe calls below then skip the progress
     * bar, and the null is passed on to the config holder.
     */
    protected var progress: ProgressBar? = null

    /**
     * True after hideNavigation and false after showNavigation. While it is true, the delayed
     * title refresh in onBackPressed leaves the action bar title alone.
     */
    protected var transNavigation = false

    /**
     * Created in initWebConfigHolder, inside onPrepareWebView; loadNewUrl, showWarning and
     * onDestroy rely on it existing by then.
     */
    protected lateinit var webViewConfigHolder: BiliWebViewConfigHolderV2

    /**
     * When set, gets the first chance at back presses and activity results, and is told about
     * reloads and destruction.
     */
    protected var webProxyLegacy: WebProxyV2? = null
        set(value) {
            field = value
        }

    /**
     * Applied to the web view only in onPrepareWebView, and only if it is non-null there.
     */
    private var downloadListener: DownloadListener? = null

    /**
     * If nothing has been set by the time onPrepareWebView runs, a DefaultWebViewClient is
     * created. A custom client replaces all of the reporter bookkeeping and URL routing done by
     * the default one.
     */
    private var webViewClient: BiliWebViewClient? = null

    /**
     * Falls back to DefaultWebChromeClient in onPrepareWebView when unset. File chooser results
     * are handed back in onActivityResult only when this is a DefaultWebChromeClient.
     */
    private var chromeClient: BiliWebChromeClient? = null

    protected var snackBar: Snackbar? = null

    /**
     * Maps a bridge method name to its handler factory. The entries are registered on
     * jsBridgeProxy once, in onPrepareWebView; entries added after that are never registered.
     */
    protected var jsbMap: HashMap<String, JsBridgeCallHandlerFactoryV2> = hashMapOf()

    /**
     * Lives as long as the activity. onCreate stamps container and logic times; the behavior
     * observer and the default clients add URL, load, offline and error data; report is called on
     * new navigations and on destroy.
     */
    private var reporter : WebPerformanceReporter = WebPerformanceReporter()

    /**
     * Read once in initViewsAndWindowAttributes. initWebActivitySettings sets it to false, so the
     * toolbar is hidden unless a subclass override sets it back to true.
     */
    var enableToolbar = true

    /**
     * Checked once in onPrepareWebView; changing it later does not attach or remove the listener.
     */
    var enableLongClick = true

    /**
     * When true, DefaultWebViewClient hands every URL override to customOverrideUrlLoading and
     * skips its own scheme routing and router dispatch.
     */
    var shouldInterceptCustomOverrideUrlLoading = false

    /**
     * Opens the image share menu on a long press over an image whose source is an http(s) URL.
     */
    private val longClickListener = object : View.OnLongClickListener {

        private fun showImageShareMenu(pageTitle: String?, pageUrl: String?, imgUrl: String?) {
            WebShare.INSTANCE.showImageShareMenu(this@AbstractWebActivity, pageTitle, pageUrl, imgUrl)
        }

        // Returns true, consuming the press, only when the share menu was shown. Non-image hits, a
        // null hit result, or an image source with a scheme such as data or file return false,
        // leaving the default long-press handling in place.
        override fun onLongClick(v: View): Boolean {
            val result = webView.getBiliHitTestResult()
            if (result != null) {
                val type = result.type
                if (type != WebView.HitTestResult.IMAGE_TYPE
                    && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    return false
                }

                val pageTitle = webView.getTitle()
                val pageUrl = webView.getUrl()
                val imgUrl = result.extra
                if (!TextUtils.isEmpty(imgUrl)) {
                    // A prefix check on "http" matches both http and https sources.
                    if (imgUrl!!.startsWith("http")) {
                        showImageShareMenu(pageTitle, pageUrl, imgUrl)
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Subclass hooks, all called from onCreate: getWebUrl from initWebUrl, then initContentView,
     * then getContentViewID, getBiliWebViewID and initProgressBar from
     * initViewsAndWindowAttributes. The layout set in initContentView must therefore contain both
     * IDs.
     */
    abstract fun getContentViewID(): Int

    abstract fun getBiliWebViewID(): Int

    abstract fun initProgressBar(): ProgressBar?

    abstract fun getWebUrl(): String

    abstract fun initContentView()

    /**
     * Works only after setJsBridgeProxy has run in onPrepareWebView; an earlier call throws
     * because jsBridgeProxy is lateinit.
     */
    override fun callbackToJs(vararg params: Any) {
        jsBridgeProxy.jsonCallbackToJs(*params)
    }

    /**
     * Only a snackbar that is currently showing is dismissed and released; one that is not shown
     * stays referenced.
     */
    fun dismissSnackBar() {
        if (snackBar != null && snackBar?.isShown==true) {
            snackBar?.dismiss()
            snackBar = null
        }
    }

    /**
     * Consulted only when shouldInterceptCustomOverrideUrlLoading is true. Returning true tells
     * the web view the URL was handled; the default false lets it load the URL.
     */
    open fun customOverrideUrlLoading(webView: BiliWebView?, url: String?): Boolean {
        return false
    }

    protected fun getChromeClient(): BiliWebChromeClient? {
        return chromeClient
    }

    /**
     * Does nothing without a toolbar. Otherwise it hides the toolbar and progress bar, clears the
     * title and zeroes the content's top margin so the page starts at the top of the window.
     */
    override fun hideNavigation() {
        if (mToolbar != null) {
            val window = window
            val lp = contentFrame.layoutParams as ViewGroup.MarginLayoutParams

            transNavigation = true
            mToolbar?.visibility = View.GONE
            progress?.visibility = View.GONE

            supportActionBar?.setTitle(null)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            lp.topMargin = 0
            contentFrame.requestLayout()
        }
    }

    /**
     * On KitKat and later, hides the action bar and progress bar, zeroes the top margin and sets a
     * fixed system UI visibility mask on the decor view. Unlike hideNavigation, it leaves
     * transNavigation as it is.
     */
    override fun immersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.hide()
            }
            progress?.visibility = View.GONE
            val lp = contentFrame.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = 0
            contentFrame.requestLayout()
            val window = window
            val decorView = window.decorView
            decorView.systemUiVisibility = 5894
        }
    }

    /**
     * Back is handled by the legacy proxy first, then by the web view's history, and only when
     * neither can go back does the activity close.
     */
    override fun onBackPressed() {
        if (webProxyLegacy?.onBackPressed() == true) {
            return
        }
        if (webView.canGoBack()) {
            webView.goBack()

            // The title is read one second after goBack, and only if navigation is not hidden and
            // the activity is not being destroyed, so the action bar shows the title of the page
            // returned to.
            webView.postDelayed({
                if (!transNavigation && !isDestroyCalled) {
                    val title = webView.getTitle()
                    supportActionBar?.setTitle(title)
                }
            }, 1000)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Depends on initContentView and initWebUrl having run. It ends by passing the parsed page URL
     * to adjustSystemUIByUriParam, which can change the system UI based on that URL.
     */
    protected open fun initViewsAndWindowAttributes() {
        contentFrame = findViewById(getContentViewID())
        webView = findViewById(getBiliWebViewID())
        progress = initProgressBar()

        if (enableToolbar) {
            ensureToolbar()
        } else {
            hideNavigation()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            // Transparent status bar on Lollipop and later, so the page or toolbar shows through
            // beneath it.
            window.statusBarColor = Color.TRANSPARENT
        }

        val uri = Uri.parse(url)
        adjustSystemUIByUriParam(uri)
    }

    /**
     * Runs last in onCreate, after the clients, bridge and observer are attached, so the first
     * load already goes through them.
     */
    protected open fun onCreateLoadUrl() {
        webView.loadUrl(url)
    }

    /**
     * Runs first in onCreate, before any flag is read; subclasses override this to change the
     * defaults.
     */
    protected open fun initWebActivitySettings() {
        enableLongClick = true
        enableToolbar = false
        shouldInterceptCustomOverrideUrlLoading = false
    }

    protected open fun initWebUrl() {
        url = getWebUrl()
    }

    /**
     * The clear-history request goes to the config holder before loading, so it applies to this
     * navigation; the legacy proxy is told about the reload first.
     */
    override fun loadNewUrl(uri: Uri?, clearHistory: Boolean) {
        webViewConfigHolder.setRequestClearHistory(clearHistory)
        webProxyLegacy?.onWebReload()
        webView.loadUrl(uri.toString())
    }

    /**
     * Timestamps bracket each phase: containerInitStart is taken before super.onCreate, logic time
     * spans the four init hooks, and containerInitEnd follows web view preparation, just before
     * the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        reporter.init()
        reporter.containerInitStart = System.currentTimeMillis()
        reporter.containerName = TAG

        super.onCreate(savedInstanceState)

        reporter.logicStart = System.currentTimeMillis()

        initWebActivitySettings()
        initWebUrl()
        initContentView()
        initViewsAndWindowAttributes()

        reporter.logicEnd = System.currentTimeMillis()

        onPrepareWebView()

        reporter.containerInitEnd = System.currentTimeMillis()

        onCreateLoadUrl()
    }

    override fun onDestroy() {

        // A report tagged "error_user_abort" is sent before teardown; what is actually sent
        // depends on the reporter's state at that point.
        reporter.report("error_user_abort")

        // lateinit properties may still be uninitialized here
        try {
            // Both calls share one try, so if the config holder was never created, the bridge
            // proxy's onDestroy is skipped as well. The legacy proxy below is still destroyed
            // either way.
            webViewConfigHolder.destroyWebView()
            jsBridgeProxy.onDestroy()
        } catch (e: UninitializedPropertyAccessException) {
            LogFacade.error(TAG, e.message)
        }

        webProxyLegacy?.onDestroy()
        super.onDestroy()
    }

    /**
     * Wraps the web view and progress bar, configures settings for the page URL with the app's
     * version code, then sets cookies. Subclasses overriding this must still assign
     * webViewConfigHolder.
     */
    protected open fun initWebConfigHolder() {
        webViewConfigHolder = BiliWebViewConfigHolderV2(webView, progress)
        webViewConfigHolder.configBiliWebSettings(Uri.parse(url), Foundation.instance().apps.versionCode, false)
        webViewConfigHolder.configBiliWebCookie()
    }

    /**
     * Empty hook that runs first in onPrepareWebView, the point where registerBuiltInJsBridge
     * calls still reach jsbMap in time.
     */
    protected open fun initBuildInJsBridge() {}

    /**
     * Order matters: the config holder must exist before the default clients and setJsBridgeProxy,
     * both of which read it, and the proxy must exist before jsbMap entries are registered on it.
     */
    protected open fun onPrepareWebView() {
        initBuildInJsBridge()

        // On each load, records a non-empty URL as the reporter's origin URL and copies the web
        // view's init timestamps and type into the reporter.
        webView.setWebBehaviorObserver(object : IWebBehaviorObserver {
            override fun onLoadUrl(url: String) {
                if (!TextUtils.isEmpty(url)) {
                    reporter.originUrl = url
                }

                reporter.webviewInitStart = webView.webViewInitStartTs
                reporter.webviewInitEnd = webView.webViewInitEndTs
                reporter.webviewType = webView.webViewType
            }
        })

        if (enableLongClick) {
            webView.setOnLongClickListener(longClickListener)
        }

        initWebConfigHolder()

        // A client passed to setWebViewClient earlier is kept; the default is created only when
        // none was set.
        if (webViewClient == null) {
            webViewClient = DefaultWebViewClient(webViewConfigHolder)
        }

        webView.setWebViewClient(webViewClient)

        if (chromeClient == null) {
            chromeClient = DefaultWebChromeClient(webViewConfigHolder)
        }

        webView.setWebChromeClient(chromeClient)

        setJsBridgeProxy()

        jsbMap.entries.forEach {
            jsBridgeProxy.registerBuiltin(it.key, it.value)
        }

        // Copied to a local val so the null check gives a smart cast on the mutable property.
        val listener = downloadListener
        if (listener != null) {
            webView.setDownloadListener(listener)
        }
    }

    val progressBar: ProgressBar?
        get() = progress

    /**
     * Called by DefaultWebViewClient before its superclass handler. Subclasses overriding it
     * decide whether the SSL error is cancelled.
     */
    override fun onReceivedSslError(webView: BiliWebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        if (sslErrorHandler != null) {
            sslErrorHandler.cancel()//默认先阻止，不能让不合法的Ssl继续
        }
    }

    /**
     * Forwards page-supplied performance parameters straight to the reporter's H5 report.
     */
    override fun putH5PerformanceParams(paramMap: Map<String, String>) {
        reporter.reportH5("", paramMap)
    }

    /**
     * A later call with the same method name replaces the earlier factory. It only takes effect if
     * made before the registration loop in onPrepareWebView.
     */
    fun registerBuiltInJsBridge(method: String, obj: JsBridgeCallHandlerFactoryV2) {
        jsbMap[method] = obj
    }

    /**
     * Same effect as setWebChromeClient, and likewise only before onPrepareWebView.
     */
    protected fun setChromeClient(chromeClient: BiliWebChromeClient?) {
        this.chromeClient = chromeClient
    }

    fun setDownloadListener(downloadListener: DownloadListener) {
        this.downloadListener = downloadListener
    }

    /**
     * Toggles the window's fullscreen flag; ignored once the activity is finishing.
     */
    override fun setStatusBarVisibility(isHidden: Boolean) {
        if (window != null && !isFinishing) {
            if (isHidden) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * Assigned by setJsBridgeProxy in onPrepareWebView; callbackToJs, onActivityResult and
     * onDestroy use it.
     */
    protected lateinit var jsBridgeProxy: BiliJsBridgeProxyV2

    protected fun setJsBridgeProxy() {
        // The activity is passed for both parameters, and the non-null assertion throws if the
        // holder returns no proxy.
        jsBridgeProxy = webViewConfigHolder.getBiliJsBridgeProxy(this, this)!!
    }

    fun setWebChromeClient(client: BiliWebChromeClient) {
        this.chromeClient = client
    }

    @Deprecated(
        message = "legacy code, will be removed in the future",
        replaceWith = ReplaceWith("registerBuiltInJsBridge")
    )
    fun setWebProxy(proxy: WebProxyV2) {
        webProxyLegacy = proxy
    }

    fun setWebViewClient(client: BiliWebViewClient) {
        this.webViewClient = client
    }

    /**
     * The top margin becomes the navigation bar size plus, on KitKat and later, the status bar
     * height: for example a 144 px bar and a 72 px status bar give 216 px. It then reapplies the
     * current garb through onSkinChange and restores the page title.
     */
    override fun showNavigation() {
        if (mToolbar != null) {
            val lp = contentFrame.layoutParams as ViewGroup.MarginLayoutParams
            var actionBarHeight = resources.getDimensionPixelSize(R.dimen.navigation_top_bar_size)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                actionBarHeight += StatusBarCompat.getStatusBarHeight(this)
            }

            lp.topMargin = actionBarHeight

            onSkinChange(GarbManager.getCurGarb())

            transNavigation = false
            mToolbar?.visibility = View.VISIBLE

            supportActionBar?.setTitle(webView.getTitle())

            contentFrame.requestLayout()
        }
    }

    /**
     * Shares the URL the activity was opened with, not the page currently shown.
     */
    fun showShareMenus(shareOrigin: String?, shareId: String?) {
        WebShare.INSTANCE.showShareMenus(this, url, shareId, shareOrigin)
    }

    /**
     * No snackbar when parent is null, when the opening URL's domain is known, or when uri differs
     * from that URL and its own domain is known. For example, with an unknown opening domain and
     * uri equal to it, both checks are false and a six-second warning naming uri's host is shown.
     */
    open fun showWarning(parent: View?, uri: Uri?) {
        val currentUri = Uri.parse(url)
        if (parent == null) return

        if(webViewConfigHolder.isKnownDomain(currentUri) || (currentUri!=uri && webViewConfigHolder.isKnownDomain(uri))) {
            return
        }

        snackBar = Snackbar.make(parent,
            getString(R.string.br_webview_warning, uri?.host),
            6000)
            .setAction(getString(R.string.br_bb_i_know)) {
                if (snackBar != null) {
                    snackBar?.dismiss()
                    snackBar = null
                }
            }

        // Looks up the material library's snackbar text view; if it is missing, the safe calls
        // leave the line limit unchanged.
        var textView: TextView? =  snackBar?.view?.findViewById<View>(R.id.snackbar_text) as TextView?
        textView?.maxLines = 4  // show multiple line
        snackBar?.show()
    }

    /**
     * On Lollipop and later, lays content out under a transparent status bar; on KitKat, uses a
     * translucent one instead. It then picks the status bar mode from the current garb.
     */
    override fun tintSystemBar() {
        val window = window

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility).or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        val garb = GarbManager.getCurGarb()

        // With the pure garb, devices that support switching status bar modes get dark mode under
        // the white theme and light mode otherwise; other devices have the bar tinted with
        // colorPrimary.
        if (garb.isPure) {
            // 无皮肤模式
            if (StatusBarCompat.changeStatusBarDarModeEnable()) {
                if (MultipleThemeUtils.isWhiteTheme(this)) {
                    StatusBarCompat.setStatusBarDarkMode(this)
                } else {
                    StatusBarCompat.setStatusBarLightMode(this)
                }
            } else {
                val tintColor = ThemeUtils.getThemeAttrColor(
                    this,
                    R.attr.colorPrimary
                )
                StatusBarCompat.tintStatusBarPure(this, tintColor)
            }
        } else {
            StatusBarCompat.setStatusBarMode(this, garb.isDarkMode)
        }

        if (mToolbar == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setHeightAndPadding(this, mToolbar)
            val lp = contentFrame.layoutParams as ViewGroup.MarginLayoutParams
            // Adds to the existing margin instead of setting it, so each call grows the margin by
            // one status bar height.
            lp.topMargin += StatusBarCompat.getStatusBarHeight(this)
            contentFrame.requestLayout()
        }
    }

    /**
     * Default no-op hooks; the action item handler is null unless a subclass supplies one.
     */
    override fun invalidateShareMenus() {}

    override fun onReceivePVInfo(info: PvInfo?) {}

    override fun getActionItemHandler(): IWebActionMenuItemHandler? = null

    /**
     * H5 加载结束
     */
    override fun onPageFinished(
        view: BiliWebView?,
        url: String?
    ) {

    }

    /**
     * H5 加载开始
     */
    override fun onPageStarted(
        view: BiliWebView?,
        url: String?,
        favicon: Bitmap?
    ) {

    }

    override fun onOverrideUrlLoading(
        view: BiliWebView?,
        uri: Uri?
    ): Boolean {
        return false
    }

    /**
     * 新版 H5 加载文件接口
     *
     * @return 是否已接入新版 H5 加载文件接口。
     */
    override fun onStartFileChooserForResult(intent: Intent?): Boolean {
        // Returning false makes DefaultWebChromeClient launch the chooser intent itself with
        // REQUEST_SELECT_FILE; subclasses return true when they have handled the intent.
        return false
    }

    /**
     * H5 进度改变
     */
    override fun onProgressChanged(
        view: BiliWebView?,
        newProgress: Int
    ) {

    }

    /**
     * H5 TITLE 变化
     */
    override fun onReceivedTitle(view: BiliWebView?, title: String?) {

    }

    /**
     * 加载时异常回调
     */
    override fun onReceivedError(
        webView: BiliWebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {

    }

    /**
     * 加载时异常回调
     */
    override fun onReceivedError(
        webView: BiliWebView?, webResourceRequest: WebResourceRequest?,
        webResourceError: WebResourceError?) {

    }

    /**
     * 加载时 http 异常回调
     */
    override fun onReceivedHttpError(
        webView: BiliWebView?, webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceResponse?) {

    }

    /**
     * Gives the page a JSON object with the 16-character device ID from HwIdHelper and the status
     * bar height in pixels.
     */
    override fun getExtraInfoContainerInfo(): JSONObject {
        val obj = JSONObject()
        obj.put("deviceId", HwIdHelper.getDid16(BiliContext.application()))
        obj.put("statusBarHeight", StatusBarCompat.getStatusBarHeight(this))
        return obj
    }

    /**
     * Passes page events to the activity's hooks after recording timing and error fields on the
     * shared reporter.
     */
    inner class DefaultWebViewClient(holder: BiliWebViewConfigHolderV2):
        BiliWebViewConfigHolderV2.BiliWebViewClient(holder) {

        /**
         * A navigation that is not a redirect of the current page sends the current report and
         * records the new URL as the origin. With no scheme, or with http or https, it returns
         * false so the web view loads the URL. Any other scheme, for example foo, is routed
         * through BLRouter, and the result is true only when routing succeeds.
         */
        override fun customOverrideUrlLoading(
            webView: BiliWebView?,
            url: String?
        ): Boolean {
           if(!webView!!.isCurrentPageRedirected()) {
               reporter.report()
               if(!TextUtils.isEmpty(url)) reporter.originUrl = url!!
           }

            if (shouldInterceptCustomOverrideUrlLoading) {
                return this@AbstractWebActivity.customOverrideUrlLoading(webView, url)
            }

            val uri = Uri.parse(url).buildUpon().build()
            val scheme = uri.scheme
            if (TextUtils.isEmpty(scheme)) return false
            if ("http" == scheme || "https" == scheme) return false

            val routeRequest = RouteRequest.Builder(uri).build()
            return BLRouter.routeTo(routeRequest, webView.context).isSuccess

        }

        /**
         * The superclass runs first; then the load end time and redirect flag are recorded before
         * the activity hook sees the event.
         */
        override fun onPageFinished(
            view: BiliWebView?,
            url: String?
        ) {
            super.onPageFinished(view, url)
            reporter.loadEnd = System.currentTimeMillis()
            reporter.isRedirect = view!!.isCurrentPageRedirected()
            this@AbstractWebActivity.onPageFinished(view, url)
        }

        /**
         * Records the load start time and the offline package status, module name and version the
         * web view reports for this page.
         */
        override fun onPageStarted(
            view: BiliWebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            reporter.loadStart = System.currentTimeMillis()
            reporter.isOffline = view?.offlineStatus!!
            reporter.modName = view.offlineModName
            reporter.modVersion = view.offlineModVersion
            this@AbstractWebActivity.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            webView: BiliWebView?, errorCode: Int, description: String?,
            failingUrl: String?
        ) {
            // The raw error code is handed to the reporter to map to an error type.
            reporter.setErrorType(errorCode)
            this@AbstractWebActivity.onReceivedError(webView, errorCode, description, failingUrl)
        }

        override fun onReceivedHttpError(webView: BiliWebView?, webResourceRequest: WebResourceRequest?,
                                         webResourceResponse: WebResourceResponse?) {
            // The status code is appended as text: a 404 gives "http_code_404", and a null
            // response gives "http_code_null".
            reporter.errorType = "http_code_" + webResourceResponse?.statusCode
            this@AbstractWebActivity.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        }

        override fun onReceivedSslError(
            webView: BiliWebView?, sslErrorHandler: SslErrorHandler?,
            sslError: SslError?
        ) {
            // The activity hook runs before the superclass handler, so with the default activity
            // implementation the handler is already cancelled by then.
            reporter.errorType = "error_ssl_" + sslError?.primaryError
            this@AbstractWebActivity.onReceivedSslError(webView, sslErrorHandler, sslError)
            super.onReceivedSslError(webView, sslErrorHandler, sslError)
        }

        /**
         * Warnings from either client are anchored to contentFrame.
         */
        override fun onShowWarningWhenPageFinished(uri: Uri?) {
            this@AbstractWebActivity.showWarning(this@AbstractWebActivity.contentFrame, uri)
        }

        override fun onReceivedError(
            webView: BiliWebView?,
            webResourceRequest: WebResourceRequest?,
            webResourceError: WebResourceError?
        ) {
            reporter.setErrorType(webResourceError?.errorCode)
            this@AbstractWebActivity.onReceivedError(webView, webResourceRequest, webResourceError)
        }
    }

    inner class DefaultWebChromeClient(holder: BiliWebViewConfigHolderV2):
        BiliWebViewConfigHolderV2.BiliWebChromeClient(holder) {

        override fun getHostActivity(): Activity {
            return this@AbstractWebActivity
        }

        /**
         * The activity hook sees the progress before the superclass handles it.
         */
        override fun onProgressChanged(view: BiliWebView?, newProgress: Int) {
            this@AbstractWebActivity.onProgressChanged(view, newProgress)
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: BiliWebView?, title: String?) {
            this@AbstractWebActivity.onReceivedTitle(view, title)
        }

        override fun onShowWarningWhenProgressMax(uri: Uri?) {
            this@AbstractWebActivity.showWarning(this@AbstractWebActivity.contentFrame, uri)
        }

        /**
         * The activity gets the first chance at the chooser intent; otherwise it is launched here,
         * and its result reaches onActivityResult under REQUEST_SELECT_FILE.
         */
        override fun onStartFileChooserForResult(intent: Intent?) {
            if (this@AbstractWebActivity.onStartFileChooserForResult(intent)) return
            startActivityForResult(intent, REQUEST_SELECT_FILE)
        }
    }

    /**
     * Results go to the legacy proxy, then the JS bridge, then the default chrome client for file
     * picks, and otherwise to the superclass. The bridge proxy must already exist by this point.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (webProxyLegacy?.onActivityResult(requestCode, resultCode, data) == true) {
            return
        }
        if (jsBridgeProxy.onActivityResult(requestCode, resultCode, data)) return

        if (requestCode == REQUEST_SELECT_FILE) {
            // A custom chrome client that is not a DefaultWebChromeClient does not receive the
            // file here; the result falls through to the superclass.
            if (chromeClient is DefaultWebChromeClient) {
                (chromeClient as DefaultWebChromeClient).onReceiveFile(resultCode, data)
                return
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
