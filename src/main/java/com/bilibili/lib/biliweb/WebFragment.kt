/*
 * Hosts a web page in a fragment by wiring a BiliWebView to a config holder, a JS bridge proxy, a
 * page-view helper and a performance reporter. onCreate reads the url from the arguments and adds
 * theme query parameters. onCreateView inflates a layout with or without an embedded web view,
 * depending on enablePreload. onViewCreated then runs initViews, then onPrepareWebView, then loads
 * the url if enableAutoLoadUrl is set. Clients, bridge factories, the download listener and the
 * legacy proxy are read once in onPrepareWebView, so they must be set before the view is created;
 * the two inner client classes send page events to the reporter and PV helper and forward them to
 * the optional WebContainerCallback.
 */
package com.bilibili.lib.biliweb

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.bilibili.lib.biliweb.preload.WebPreload
import com.bilibili.lib.biliweb.pv.WebPvHelper
import com.bilibili.lib.biliweb.share.WebShare
import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerAbilityV2
import com.bilibili.lib.jsbridge.common.BiliJsBridgeProxyV2
import com.bilibili.lib.jsbridge.legacy.WebProxyV2
import com.bilibili.lib.jsbridge.special.PvInfo
import com.bilibili.lib.ui.BaseToolbarFragment
import com.bilibili.lib.ui.callback.IBackPress
import com.bilibili.lib.ui.garb.Garb
import com.bilibili.lib.ui.util.StatusBarCompat
import com.bilibili.lib.webcommon.R
import com.bilibili.moduleservice.main.ThemeService
import com.google.android.material.snackbar.Snackbar

open class WebFragment : BaseToolbarFragment(), BiliJsBridgeBehaviorCallback, IBackPress,
    BiliJsBridgeCallHandlerAbilityV2.BiliJsbPvCallback,
    IPerformanceReporter {

    /**
     * initViews hides both progress views for any progressBarStyle other than these two, and in
     * that case progress stays null.
     */
    companion object {
        const val PROGRESS_BAR_STYLE_TOP = 1  // default style
        const val PROGRESS_BAR_STYLE_CENTER = 2
        private const val TAG = "WebFragment"
        /**
         * Request code for the file chooser that DefaultWebChromeClient starts. onActivityResult
         * passes results with this code to onReceiveFile only when chromeClient is a
         * DefaultWebChromeClient.
         */
        private const val REQUEST_SELECT_FILE = 255

    }


    /**
     * When true, onCreateView inflates the layout without a web view, and initViews takes one from
     * WebPreload and inserts it at index 0 of contentFrame. It must be set before onCreateView
     * runs.
     */
    var enablePreload = false

    protected var webView: BiliWebView? = null

    protected var webViewConfigHolder: BiliWebViewConfigHolderV2? = null

    protected var jsBridgeProxy: BiliJsBridgeProxyV2? = null

    /**
     * Within this class it is assigned only in onFragmentCreate, so it keeps the starting page.
     * Share menus, the warning check and pvHelper.onStop use that value rather than the page
     * currently shown.
     */
    protected var url: String = ""

    /**
     * Copied into jsBridgeProxy once in onPrepareWebView; entries added after that point are never
     * registered.
     */
    protected var jsbMap: HashMap<String, JsBridgeCallHandlerFactoryV2> = HashMap()

    protected var callback: WebContainerCallback? = null

    protected var webProxyLegacy: WebProxyV2? = null

    /**
     * Gathers timestamps, web view type, offline module info and the error type over the page
     * lifecycle. It is reported on each non-redirect navigation and once more in onDestroy.
     */
    private var webReporter = WebPerformanceReporter()
    /**
     * Driven by fragment start and stop, by page starts and by the bridge PV callbacks. Its
     * current event id goes to the share menus.
     */
    private var pvHelper = WebPvHelper()

    protected var contentFrame: FrameLayout? = null

    protected var progress: ProgressBar? = null

    protected var shareMenu: View? = null

    protected var overflowMenu: View? = null

    protected var snackBar: Snackbar? = null

    protected var chromeClient: BiliWebChromeClient? = null

    /**
     * If this and chromeClient are still null when onPrepareWebView runs, the default inner
     * clients are created there.
     */
    private var webViewClient: BiliWebViewClient? = null

    private var downloadListener: DownloadListener? = null

    protected var progressBarStyle = PROGRESS_BAR_STYLE_TOP

    /**
     * Passed to pvHelper in onCreate after onFragmentCreate, so a subclass must set it by then.
     */
    protected var isReportPv = true

    val progressBar: ProgressBar?
        get() = progress

    override fun getActionItemHandler(): IWebActionMenuItemHandler =
        BiliJsBridgeBehaviorHelper.getActionMenuItemHandler(this)

    /**
     * Read only once, in onPrepareWebView.
     */
    var enableLongClick = true
    // 直接跳转url 默认操作，可由关闭子类自定义逻辑
    var enableAutoLoadUrl = true

    /**
     * Consumes the press only when the hit is an image whose address starts with "http". Every
     * other case returns false, so the web view's own long-press handling still runs.
     */
    private val longClickListener = object : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            if (webView != null) {
                val result = webView!!.getBiliHitTestResult()
                if (result != null) when (result.type) {
                    // image or image inside an anchor
                    5, 8 -> {
                        val title = webView!!.getTitle()
                        val pageUrl = webView!!.getUrl()
                        val imgUrl = result.extra
                        // The prefix test also accepts https. Empty extras and other schemes fall
                        // through to the final return false.
                        if (!TextUtils.isEmpty(imgUrl) && imgUrl!!.startsWith("http")) {
                            showImageShareMenu(title, pageUrl, imgUrl)
                            return true
                        }
                    }
                    else -> return false
                }
            }
            return false
        }

        // Passes the current PV event id so the image share is tied to the page view in progress.
        private fun showImageShareMenu(title: String?, pageUrl: String?, imgUrl: String) {
            WebShare.INSTANCE.showImageShareMenu(
                activity!!,
                title,
                pageUrl,
                imgUrl,
                pvHelper.getCurrentPvEventID()
            )
        }
    }

    /**
     * The share button appears only for a non-empty url that is not the one excluded page, and
     * only when WebShare reports a cached share for this activity.
     */
    private val isExistShareCache: Boolean
        get() = url.isNotEmpty() && url != "https://passport.bilibili.com/mobile/index.html" && WebShare.INSTANCE.isCacheExists(activity!!)

    /**
     * Builds the container info for the bridge: the 16-character device id and the status bar
     * height of the host activity.
     */
    override fun getExtraInfoContainerInfo(): JSONObject {
            val json = JSONObject()
            json["deviceId"] = HwIdHelper.getDid16(BiliContext.application())
            json["statusBarHeight"] = StatusBarCompat.getStatusBarHeight(activity)
            return json
        }

    /**
     * Adds the '#' prefix itself, so the caller passes bare hex, e.g. "FF0000" is parsed as
     * "#FF0000". Null, empty or unparsable input returns -1.
     */
    private fun parseColor(colorStr: String?): Int {
        try {
            return if (TextUtils.isEmpty(colorStr)) -1 else Color.parseColor("#$colorStr")
        } catch (ignored: Exception) {
        }
        return -1
    }

    /**
     * Rebuilds the url with the theme query parameters of the current theme.
     */
    protected fun appendThemeQuery(strURL: String): String {
        val url = Uri.parse(strURL)
        // Existing night and native.theme values are removed so they never appear twice, while
        // every other name keeps all its values in order. For example, "?x=1&night=0&x=2" with
        // theme 2 becomes "?x=1&x=2&night=1&native.theme=2".
        val queryNames = url.queryParameterNames.toMutableSet()
        queryNames.remove("night")
        queryNames.remove("native.theme")
        val builder = url.buildUpon().clearQuery()
        for (name in queryNames) {
            url.getQueryParameters(name).forEach {
                builder.appendQueryParameter(name, it)
            }
        }
        // With no ThemeService registered the theme is -1, so native.theme=-1 is appended and
        // night is not.
        val theme = BLRouter.get(ThemeService::class.java)?.getCurThemeTypeForH5() ?: -1
        if (theme == 2) {
            builder.appendQueryParameter("night", "1")
        }
        builder.appendQueryParameter("native.theme", theme.toString())
        return builder.build().toString()
    }

    /**
     * Does nothing until onPrepareWebView has created jsBridgeProxy.
     */
    override fun callbackToJs(vararg params: Any) {
        jsBridgeProxy?.jsonCallbackToJs(*params)
    }

    /**
     * The reference is cleared only when the bar is showing; a bar that is not shown stays
     * referenced.
     */
    protected open fun dismissSnackBar() {
        snackBar?.takeIf { it.isShown }?.apply {
            dismiss()
            snackBar = null
        }
    }


    /**
     * Must run before onPrepareWebView, because it assigns webView and progress, which the config
     * holder needs. In preload mode it also relies on the contentFrame found in onCreateView.
     */
    protected open fun initViews(rootView: View) {
        if (mShowToolbar) {
            val toolbar = mToolbar as MWebToolbar
            toolbar.visibility = View.VISIBLE
            toolbar.setOnMWebClickListener(object : MWebToolbar.OnMWebClickListener {
                override fun onClickClose() {
                    activity?.finish()
                }
            })
            shareMenu = toolbar.findViewById<View>(R.id.share)
                ?.apply {
                    setOnClickListener { showShareMenus() }
                }
            overflowMenu = toolbar.findViewById<View>(R.id.overflow)?.apply {
                setOnClickListener { showActionMenus() }
            }
        }
        when (progressBarStyle) {
            PROGRESS_BAR_STYLE_TOP -> {
                progress = rootView.findViewById<ProgressBar>(R.id.progress_bar)
                rootView.findViewById<View>(R.id.progress_center).visibility = View.GONE
            }
            PROGRESS_BAR_STYLE_CENTER -> {
                progress = rootView.findViewById<ProgressBar>(R.id.progress_center)
                rootView.findViewById<View>(R.id.progress_bar).visibility = View.GONE
            }
            else -> {
                rootView.findViewById<View>(R.id.progress_center).visibility = View.GONE
                rootView.findViewById<View>(R.id.progress_bar).visibility = View.GONE
            }
        }
        // The first value of the pair is the web view. The second records whether it came from the
        // preload pool and goes to the reporter.
        if (enablePreload) {
            val pair = WebPreload.obtainWithFlag(context!!)
            webView = pair.first
            webReporter.isPreload = pair.second
            contentFrame!!.addView(webView, 0)
        } else {
            // the layout already contains the web view
            webView = rootView.findViewById<View>(R.id.webview) as BiliWebView
        }
        // On each loadUrl call this records the origin url (only when it is non-empty), together
        // with the web view's init timestamps and type, for the reporter.
        webView!!.setWebBehaviorObserver(object : IWebBehaviorObserver {
            override fun onLoadUrl(url: String) {
                if (!TextUtils.isEmpty(url)) {
                    webReporter.originUrl = url
                }
                webReporter.webviewInitStart = webView!!.webViewInitStartTs
                webReporter.webviewInitEnd = webView!!.webViewInitEndTs
                webReporter.webviewType = webView!!.webViewType
            }
        })
        // Runs after webView is assigned, because setWebViewBackgroundColor dereferences it. The
        // optional "ct.view.bgcolor" argument is bare hex.
        arguments?.run {
            setWebViewBackgroundColor(getString("ct.view.bgcolor"))
        }
    }

    protected open fun initWebConfigHolder() {
        // Settings are configured from the starting url and the app version code before cookies
        // are set up. The holder also drives the progress view that was chosen in initViews.
        webViewConfigHolder = BiliWebViewConfigHolderV2(webView!!, progress).apply {
            configBiliWebSettings(Uri.parse(url), Foundation.instance().apps.versionCode, false)
            configBiliWebCookie()
        }
    }

    /**
     * Re-checks the share cache for the toolbar button, then lets the callback update its own
     * menus.
     */
    override fun invalidateShareMenus() {
        if (mShowToolbar) {
            shareMenu?.visibility = if (isExistShareCache) View.VISIBLE else View.GONE
        }
        callback?.invalidateShareMenus()
    }

    /**
     * Tells the holder whether to clear history and notifies the legacy proxy of the reload before
     * starting the new load.
     */
    override fun loadNewUrl(newUrl: Uri?, clearHistory: Boolean) {
        webViewConfigHolder?.setRequestClearHistory(clearHistory)
        webProxyLegacy?.onWebReload()
        webView?.loadUrl(newUrl.toString())
    }

    /**
     * Each handler is tried in turn: legacy proxy, JS bridge, file chooser, then the base class.
     * The first one that claims the result stops the chain.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (webProxyLegacy?.onActivityResult(requestCode, resultCode, data) == true) {
            return
        }
        if (jsBridgeProxy?.onActivityResult(requestCode, resultCode, data) == true) {
            return
        }
        if (requestCode == REQUEST_SELECT_FILE && chromeClient is DefaultWebChromeClient) {
            (chromeClient as DefaultWebChromeClient).onReceiveFile(resultCode, data)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The legacy proxy may claim the back press first; otherwise the web history is used.
     * Returning false lets the host handle back when neither applies.
     */
    override fun onBackPressed(): Boolean {
        if (webProxyLegacy != null) {
            val handled = webProxyLegacy!!.onBackPressed()
            if (handled) {
                return true
            }
        }
        if (webView?.canGoBack() == true) {
            webView!!.goBack()
            if (mShowToolbar) {
                // goBack completes asynchronously, so the title is read again 1000 ms later
                // instead of immediately.
                webView!!.postDelayed(object : Runnable {
                    override fun run() {
                        setTitle(webView!!.getTitle())
                    }
                }, 1000)
            }
            return true
        }
        return false
    }

    /**
     * The reporter is started before super.onCreate so containerInitStart covers the base setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        webReporter.init()
        webReporter.containerName = TAG
        webReporter.containerInitStart = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        val navHide = mProps.getString("ct.nav.hide")
        // The toolbar shows only when "ct.nav.hide" is present and not "1". A missing key hides
        // it, and "0" shows it.
        mShowToolbar = navHide != null && navHide != "1"
        onFragmentCreate()
        webReporter.logicStart = System.currentTimeMillis()
        pvHelper.setIsReportPv(isReportPv)
        pvHelper.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView: View
        // The preload layout has no web view, so initViews has to insert one.
        if (!enablePreload) {
            rootView =
                inflater.inflate(R.layout.layout_web_fragment, container, false)
        } else {
            rootView =
                inflater.inflate(
                    R.layout.layout_web_fragment_without_webview, container,
                    false
                )
        }

        // Later used as the parent for the preloaded web view, as a background color target and as
        // the snackbar anchor.
        contentFrame = rootView.findViewById(R.id.content_frame)

        return rootView
    }

    /**
     * The abort report is sent before the web view is destroyed, then the bridges and PV helper
     * are released and WebPreload.prepare() is called.
     */
    override fun onDestroy() {
        webReporter.report("error_user_abort")
        webViewConfigHolder?.destroyWebView()
        jsBridgeProxy?.onDestroy()
        webProxyLegacy?.onDestroy()
        pvHelper.onDestroy()
        WebPreload.prepare()
        super.onDestroy()
    }

    /**
     * "url" takes precedence over "blrouter.pureurl". With no arguments, or neither key, it throws
     * IllegalStateException, which aborts onCreate.
     */
    protected open fun onFragmentCreate() {
        val args = arguments
        if (args != null) {
            var url = args.getString("url")
            if (url == null) {
                url = args.getString("blrouter.pureurl")
            }
            if (url != null) {
                this.url = url
                this.url = appendThemeQuery(url)
                return
            }
        }
        throw IllegalStateException("No url provided!")
    }

    /**
     * The holder is built first because the default clients and the bridge proxy are created from
     * it. Bridge factories are then registered on the new proxy.
     */
    protected open fun onPrepareWebView() {
        if (enableLongClick) {
            webView!!.setOnLongClickListener(longClickListener)
        }
        initWebConfigHolder()
        if (webViewClient == null) {
            webViewClient =
                DefaultWebViewClient(webViewConfigHolder!!)
        }
        webView!!.setWebViewClient(webViewClient)
        if (chromeClient == null) {
            chromeClient =
                DefaultWebChromeClient(webViewConfigHolder!!)
        }
        webView!!.setWebChromeClient(chromeClient)
        // This fragment is passed as both callback arguments, acting as the behavior callback and
        // as the PV callback.
        jsBridgeProxy = webViewConfigHolder!!.getBiliJsBridgeProxy(this, this)!!
        for (entry in jsbMap.entries) {
            jsBridgeProxy!!.registerBuiltin(entry.key, entry.value)
        }

        if (downloadListener != null) {
            webView!!.setDownloadListener(downloadListener)
        }
    }

    /**
     * Both PV callbacks go to the same helper method, so either bridge path counts the same way.
     */
    override fun onReceivePVInfo(pvInfo: PvInfo?) {
        pvHelper.handlePvCallback(pvInfo)
    }

    override fun onReceivePvCallback(pvInfo: PvInfo?) {
        pvHelper.handlePvCallback(pvInfo)
    }

    override fun onStart() {
        super.onStart()
        pvHelper.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Passes the starting url, not the page currently shown, when the page view ends.
        pvHelper.onStop(url)
    }

    /**
     * logicEnd is taken after initViews and containerInitEnd after onPrepareWebView, so the two
     * intervals measure view setup and web view preparation separately.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        webReporter.logicEnd = System.currentTimeMillis()
        onPrepareWebView()
        webReporter.containerInitEnd = System.currentTimeMillis()
        if (enableAutoLoadUrl) {
            webView!!.loadUrl(url)
        }

    }

    override fun putH5PerformanceParams(paramMap: Map<String, String>) {
        // Forwards H5-reported metrics with an empty first argument.
        webReporter.reportH5("", paramMap)
    }

    /**
     * Registering the same key again replaces the earlier factory. It must be called before
     * onViewCreated to take effect.
     */
    fun registerBuiltInJsBridge(key: String, value: JsBridgeCallHandlerFactoryV2) {
        this.jsbMap.put(key, value)
    }

    fun setDownloadListener(listener: DownloadListener) {
        downloadListener = listener
    }

    /**
     * A null color from either getter leaves that part of the toolbar unchanged; the title color
     * also tints the icons.
     */
    override fun setToolbarStyle(garb: Garb) {
        val toolbar = mToolbar as MWebToolbar
        getToolbarBgColor()?.let {
            toolbar.setBackgroundColor(it.toInt())
        }
        getToolbarTitleColor()?.let {
            toolbar.setTitleTextColor(it.toInt())
            toolbar.setToolbarIconColor(it.toInt())
        }
    }

    fun setWebChromeClient(chromeClient: BiliWebChromeClient) {
        this.chromeClient = chromeClient
    }

    fun setWebFragmentCallback(callback: WebContainerCallback?) {
        this.callback = callback
    }

    @Deprecated("legacy code, will be removed in the future")
    fun setWebProxy(proxyV2: WebProxyV2) {
        webProxyLegacy = proxyV2
    }

    /**
     * Replaces the whole arguments bundle, which drops keys such as "ct.view.bgcolor". It must be
     * called before onCreate, which reads the url.
     */
    fun setWebUrl(url: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        arguments = bundle
    }

    /**
     * Needs webView to be assigned. The color is applied to both the inner view and contentFrame
     * so no different background shows around the page.
     */
    fun setWebViewBackgroundColor(pageBgColor: String?) {
        if (pageBgColor != null) {
            val colorVal = parseColor(pageBgColor)
            if (colorVal != null && colorVal != -1) {
                val webViewContainer = webView!!.getInnerView()
                webViewContainer?.setBackgroundColor(colorVal)
                contentFrame?.setBackgroundColor(colorVal)
            }
        }
    }

    fun setWebViewClient(client: BiliWebViewClient) {
        webViewClient = client
    }

    fun showShareMenus() {
        WebShare.INSTANCE.showShareMenus(activity!!, url, pvHelper.getCurrentPvEventID())
    }

    /**
     * 非知名网站提示
     */
    protected open fun showWarning(parent: View?, url: Uri?) {
        // No warning while detached, invisible or before the holder exists. It is also skipped if
        // the starting url is a known domain (even after navigating elsewhere), or if the given
        // url differs from it and is itself known. Otherwise a 6 s snackbar names the host.
        val confUri = Uri.parse(this.url)
        if (context == null || parent == null || webViewConfigHolder == null || !isVisible) {
            return
        }
        if (webViewConfigHolder!!.isKnownDomain(confUri)) {
            return
        }
        if (confUri != url && webViewConfigHolder!!.isKnownDomain(url)) {
            return
        }
        snackBar =
            Snackbar.make(
                parent,
                getString(R.string.br_webview_warning, url?.host),
                6000 // 6s
            )
                .setAction(getString(R.string.br_bb_i_know), object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (snackBar != null) {
                            snackBar!!.dismiss()
                            snackBar = null
                        }
                    }
                })
        // Allows up to 4 lines so that long host names in the message are not cut off.
        val tvView = snackBar?.view?.findViewById<TextView>(R.id.snackbar_text)
        tvView?.maxLines = 4
        snackBar?.show()
    }

    private fun showActionMenus() {
        WebShare.INSTANCE.showActionMenu(this, url)
    }

    /**
     * Forwards progress and titles to the callback and shows the unknown-site warning when
     * progress reaches its maximum. A file chooser goes to the callback first and is started here
     * only if the callback declines or is absent.
     */
    inner class DefaultWebChromeClient(holder: BiliWebViewConfigHolderV2) :
        BiliWebViewConfigHolderV2.BiliWebChromeClient(holder) {
        override fun getHostActivity(): Activity? = getActivity()

        override fun onProgressChanged(view: BiliWebView?, newProgress: Int) {
            if (callback != null) {
                callback!!.onProgressChanged(view, newProgress)
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: BiliWebView?, title: String?) {
            if (mShowToolbar) {
                // The title is applied to the toolbar only when it is shown, but it always goes to
                // the callback.
                this@WebFragment.setTitle(title)
            }
            if (callback != null) {
                callback!!.onReceivedTitle(view, title)
            }
        }

        protected override fun onShowWarningWhenProgressMax(url: Uri?) {
            showWarning(contentFrame, url)
        }

        override fun onStartFileChooserForResult(intent: Intent?) {
            if (callback == null || !callback!!.onStartFileChooserForResult(intent)) {
                startActivityForResult(intent, REQUEST_SELECT_FILE)
            }
        }
    }

    /**
     * Records navigation, load timing and error types in webReporter, and forwards each event to
     * the optional callback.
     */
    inner class DefaultWebViewClient(holder: BiliWebViewConfigHolderV2) :
        BiliWebViewConfigHolderV2.BiliWebViewClient(holder) {
        override fun customOverrideUrlLoading(view: BiliWebView?, url: String?): Boolean {

            // A navigation that is not a redirect closes the previous report and starts a new
            // origin url, so redirects stay in the same report.
            if (!view!!.isCurrentPageRedirected()) {
                webReporter.report()
                if (!TextUtils.isEmpty(url)) {
                    webReporter.originUrl = url!!
                }
            }
            val uri = Uri.parse(url).buildUpon().build()
            val scheme = uri.scheme
            // A url with no scheme is left for the web view to load (false). Other non-http(s)
            // schemes go to the router, and the router's success decides whether loading is
            // overridden.
            if (TextUtils.isEmpty(scheme)) {
                return false
            } else if (scheme != "http" && scheme != "https") {
                val request = RouteRequest.Builder(uri).build()
                val result = BLRouter.routeTo(request, view.context)
                return result.isSuccess
            } else {
                // Web urls are first offered to the router with page.from set to mweb. If a native
                // page accepts one and the web view has no original url yet, the activity is
                // finished so no blank container is left behind.
                val request = RouteRequest.Builder(uri).props {
                    put("page.from", "mweb")
                }.build()
                val result = BLRouter.routeTo(request, view.context)
                if (result.isSuccess) {
                    if (view.getOriginalUrl() == null) {
                        activity?.finish()
                    }
                    return true
                } else {
                    // If routing fails, the callback decides; with no callback the web view loads
                    // the url itself.
                    return (callback != null && callback!!.onOverrideUrlLoading(
                        view,
                        uri
                    ))
                }
            }
        }

        protected override fun onShowWarningWhenPageFinished(url: Uri?) {
            showWarning(contentFrame, url)
        }

        override fun onPageFinished(view: BiliWebView?, url: String?) {
            // Load end and the redirect flag are recorded before super.onPageFinished, which may
            // trigger the warning check.
            webReporter.loadEnd = System.currentTimeMillis()
            webReporter.isRedirect = view!!.isCurrentPageRedirected()
            super.onPageFinished(view, url)
            if (mShowToolbar) {
                shareMenu?.visibility =
                    if (isExistShareCache) View.VISIBLE else View.GONE
                // The overflow menu is always made visible after a load, but the share button
                // depends on the share cache.
                overflowMenu?.visibility = View.VISIBLE
            }
            callback?.onPageFinished(view, url)
        }

        override fun onPageStarted(view: BiliWebView?, url: String?, favicon: Bitmap?) {
            // Offline module status, name and version are captured at page start, before the
            // callback and PV helper see the event.
            webReporter.loadStart = System.currentTimeMillis()
            webReporter.isOffline = view!!.offlineStatus
            webReporter.modName = view.offlineModName
            webReporter.modVersion = view.offlineModVersion
            super.onPageStarted(view, url, favicon)
            callback?.onPageStarted(view, url, favicon)
            pvHelper.onPageStarted(url)
        }

        override fun onReceivedError(
            view: BiliWebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // Path for older web views, where only an error code is given.
            webReporter.setErrorType(errorCode)
            callback?.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedError(
            view: BiliWebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            error?.let {
                webReporter.setErrorType(error.errorCode)
            }
            callback?.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: BiliWebView?,
            request: WebResourceRequest?,
            error: WebResourceResponse?
        ) {
            error?.let {
                // The error type becomes, e.g., "http_code_404" for a 404 response.
                webReporter.errorType = "http_code_" + it.statusCode
            }
            callback?.onReceivedHttpError(view, request, error)
            super.onReceivedHttpError(view, request, error)
        }

        override fun onReceivedSslError(
            view: BiliWebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // A null error produces "error_ssl_null", because Kotlin string concatenation writes
            // null as text.
            webReporter.errorType = "error_ssl_" + error?.primaryError
            callback?.onReceivedSslError(view, handler, error)
            super.onReceivedSslError(view, handler, error)
        }
    }
}
