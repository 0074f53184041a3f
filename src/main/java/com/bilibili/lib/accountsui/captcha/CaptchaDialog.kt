/*
 * Shows a captcha web page inside a dialog and relays its result to the page through a JavaScript
 * bridge. The constructor fixes the URL, and onCreateView inflates the layout, sizes the web view
 * and calls onPrepareWebView to configure settings, register the "secure" bridge handler and
 * install a client that swaps in a local error page when loading fails. onAttachedToWindow then
 * loads the URL. Once setJsCallbackId stores a nonzero id, imageCaptchaSuccess or
 * imageCaptchaError answer it through the bridge proxy. Detaching destroys the proxy and clears
 * the web view and the id, so later answers are dropped.
 */
package com.bilibili.lib.accountsui.captcha

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.base.Config
import com.bilibili.app.comm.bh.BiliWebView
import com.bilibili.app.comm.bh.BiliWebViewClient
import com.bilibili.app.comm.bh.interfaces.WebResourceResponse
import com.bilibili.base.BiliGlobalPreferenceHelper
import com.bilibili.lib.accountsui.R
import com.bilibili.lib.jsbridge.common.BiliJsBridgeProxyV2
import java.io.InputStream
import java.net.URLDecoder
import kotlin.math.min
import tv.danmaku.android.log.LogFacade
import tv.danmaku.bili.widget.BaseDialog
import com.bilibili.lib.biliweb.BiliWebConstants

open class CaptchaDialog : BaseDialog<CaptchaDialog> {

    protected var mWebView: BiliWebView? = null
    /**
     * Final URL to load; set once in the constructor and read by setUiBeforeShow.
     */
    private var mUrl: String?
    private val captchaCallback: JsBridgeCallHandlerSecure.CaptchaCallback?
    private var jsCallbackId = 0

    /**
     * Created in onPrepareWebView and destroyed on detach; while it is null, callbackToJavaScript
     * does nothing.
     */
    private var mJsbProxy: BiliJsBridgeProxyV2? = null

    constructor(context: Context, url: String?, captchaCallback: JsBridgeCallHandlerSecure.CaptchaCallback? = null)
            : super(context, true) {
        // In night theme the URL gets night=true appended, so a query of a=1 ends as
        // a=1&night=true; otherwise the URL is kept as given.
        this.mUrl = if (isNightTheme(context)) Uri.parse(url).buildUpon().appendQueryParameter("night", "true").toString() else url
        this.captchaCallback = captchaCallback
        setCanceledOnTouchOutside(false)
    }

    constructor(context: Context, url: String?) : this(context, url, null)

    fun setJsCallbackId(jsCallbackId: Int) {
        this.jsCallbackId = jsCallbackId
    }

    private fun callbackToJavaScript(callbackId: Int, param: String) {
        mJsbProxy?.jsonCallbackToJs(callbackId, param)
    }

    @SuppressLint("ResourceType")
    private fun errorImageResponse(context: Context): WebResourceResponse? {
        var response: WebResourceResponse? = null
        var `is`: InputStream? = null
        try {
            `is` = context.resources.openRawResource(R.drawable.img_holder_error_style1)
        } catch (e: Resources.NotFoundException) {
            LogFacade.error(e.message, e)
        }

        if (`is` != null) {
            response = WebResourceResponse("image/png", "UTF-8", `is`)
        }
        return response
    }

    /**
     * Reports a failed check to the page as JSON with the code as a string, for example 1001 and a
     * null message give code "1001" and message "".
     */
    fun imageCaptchaError(errCode: Int, errMsg: String?) {
        if (jsCallbackId != 0) {
            val data = JSONObject()
            data["code"] = errCode.toString()
            data["message"] = errMsg ?: ""
            callbackToJavaScript(jsCallbackId, data.toString())
        }
    }

    /**
     * Sends the same payload shape as imageCaptchaError, with code "0" marking success.
     */
    fun imageCaptchaSuccess() {
        if (jsCallbackId != 0) {
            val data = JSONObject()
            data["code"] = "0"
            data["message"] = ""
            callbackToJavaScript(jsCallbackId, data.toString())
        }
    }

    /**
     * Loading waits until attach time, when onCreateView has already created mWebView; without a
     * web view, setUiBeforeShow does nothing.
     */
    override fun onAttachedToWindow() {
        setUiBeforeShow()
    }

    override fun onCreateView(): View {
        val root = LayoutInflater.from(mContext).inflate(R.layout.bili_app_dialog_captcha_new, null)

        mWebView = root.findViewById(R.id.webview)
        val webView = mWebView!!.getInnerView()
        webView!!.setBackgroundColor(0x00000000)

        // The web view is sized from the shorter screen side so it fits in either orientation:
        // 1080x1920 gives 864 wide and 842 high (864 × 0.975 = 842.4, truncated).
        val smallSide = min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels)
        val newWidth = (smallSide * 0.8f).toInt()
        val newHeight = (newWidth * 0.975f).toInt()

        mWebView!!.layoutParams = FrameLayout.LayoutParams(newWidth, newHeight)
        // The control container gets the same size as the web view.
        mLlControlHeight.layoutParams = LinearLayout.LayoutParams(newWidth, newHeight)

        // Must run after mWebView is assigned, since onPrepareWebView returns early when it is
        // null.
        onPrepareWebView()

        return root
    }

    override fun onDetachedFromWindow() {
        // Cleanup runs only when a proxy exists; it also drops the web view and the callback id,
        // so a late captcha answer is ignored and a later load attempt does nothing.
        mJsbProxy?.let { jsbProxy ->
            jsbProxy?.onDestroy()
            mJsbProxy = null
            mWebView = null
            jsCallbackId = 0
        }
        super.onDetachedFromWindow()
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected fun onPrepareWebView() {
        val webView = mWebView
        if (webView == null) {
            return
        }

        val webSettings = webView.getBiliWebSettings()


        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = false
        var userAgent = webSettings.userAgentString
        // An empty user agent is replaced with the library default.
        userAgent = if (TextUtils.isEmpty(userAgent)) BiliWebConstants.DEFAULT_USER_AGENT else userAgent
        webSettings.userAgentString = userAgent

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents follows whether the app build is debuggable.
            WebView.setWebContentsDebuggingEnabled(Config.isDebuggable())
        }

        mJsbProxy = BiliJsBridgeProxyV2.Builder(mWebView!!)
                .build()
        // When no callback was passed in, the dialog's context must implement CaptchaCallback,
        // otherwise this cast throws.
        mJsbProxy!!.registerBuiltin(
            "secure",
            JsBridgeCallHandlerSecure.JsBridgeSecureFactory(
                captchaCallback
                    ?: mContext as JsBridgeCallHandlerSecure.CaptchaCallback
            )
        )
        mWebView!!.setWebViewClient(object : BiliWebViewClient() {
            // On load failure the page is replaced by the built-in error HTML with the android_res
            // base URL, so its relative image source resolves to SCHEMA_RES plus RES_NAME_ERROR
            // and is answered by shouldInterceptRequest below.
            override fun onReceivedError(webView: BiliWebView?, errorCode: Int, description: String?, failingUrl: String?) {
                LogFacade.warn("captcha", "errorCode:$errorCode, errorMsg:$description")
                if (mWebView != null) {
                    mWebView!!.loadDataWithBaseURL("file:///android_res/", buildErrorPage(), null, "UTF-8", null)
                }
            }

            // Serves the bundled error image referenced by the offline error page.
            override fun shouldInterceptRequest(view: BiliWebView, url: String): WebResourceResponse? {
                var result: WebResourceResponse? = null
                if (url.startsWith(SCHEMA_RES)) {
                    val rawName = URLDecoder.decode(url.substring(SCHEMA_RES.length))
                    if (RES_NAME_ERROR == rawName) {
                        result = errorImageResponse(view.getContext()!!)
                    }
                }
                return if (result == null) super.shouldInterceptRequest(view, url) else result
            }
        })

        // Removes these named JavaScript interfaces from the web view before any page is loaded.
        mWebView!!.removeJavascriptInterface("searchBoxJavaBridge_")
        mWebView!!.removeJavascriptInterface("accessibility")
        mWebView!!.removeJavascriptInterface("accessibilityTraversal")
    }

    override fun setUiBeforeShow() {
        if (mWebView != null) {
            // mUrl is assigned in the constructor, so this throws only if a null URL was passed
            // in.
            mWebView!!.loadUrl(mUrl!!)
        }
    }

    override fun getHeight(context: Context?): Int {
        return 0
    }

    companion object {
        /**
         * Global preference holding the current theme id; isNightTheme compares it with
         * NIGHT_THEME_ID and treats a missing value as DEFAULT_THEME_ID.
         */
        private const val THEME_PREF_KEY = "theme_entries_current_key"
        const val NIGHT_THEME_ID = 1
        const val DEFAULT_THEME_ID = 2


        private const val RES_NAME_ERROR = "img_holder_error_style1"
        private const val SCHEMA_RES = "file:///android_res/"

        /**
         * Builds a static centred page with the error image and a failure message; the image
         * source is the bare resource name, so it depends on the base URL set in onReceivedError.
         */
        private fun buildErrorPage(): String {
            val sb = StringBuilder()
            sb.append("<html>")
                    .append("<head>")
                    .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,minimal-ui\">")
                    .append("</head>")
                    .append("<body>")
                    .append("<div style=\"position: absolute; top: 50%; left: 50%; -webkit-transform: translate(-50%, -50%);-moz-transform: translate(-50%, -50%);-ms-transform: translate(-50%, -50%);-o-transform: translate(-50%, -50%);transform: translate(-50%, -50%);\">")
                    .append("<img style=\"width: 13.13rem; height: 7.25rem; display: block; margin: 0 auto;\" src=\"" + RES_NAME_ERROR + "\" alt=\"error_img\">")
                    .append("<p id=\"tips\" style=\"color: #686868; text-align: center; font-size: 0.88rem; margin-top: 0.63rem\">")
                    .append("加载失败")
                    .append("</p>")
                    .append("</div>")
                    .append("</body>")
                    .append("<html>")
            return sb.toString()
        }

        private fun isNightTheme(context: Context): Boolean {
            return BiliGlobalPreferenceHelper.getInstance(context).optInteger(THEME_PREF_KEY, DEFAULT_THEME_ID) == NIGHT_THEME_ID
        }
    }
}
