/*
 * Hosts a WebFragment inside a container view supplied by the subclass and fits the toolbar,
 * status bar and system UI around it. onCreate drives the set-up: the subclass provides the URL
 * and its views, the fragment is created and committed into the container, the window is prepared,
 * and then query parameters of the URL may hide the navigation or status bar. The fragment,
 * contentFrame and mToolbar are shared by the UI methods, which set or grow the container's top
 * margin to match what is shown. The activity registers itself as the fragment's callback, so web
 * events come back through the WebContainerCallback overrides.
 */
package com.bilibili.lib.biliweb

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.FragmentManager

import com.bilibili.app.comm.bh.BiliWebView
import com.bilibili.app.comm.bh.interfaces.DownloadListener
import com.bilibili.app.comm.bh.interfaces.SslError
import com.bilibili.app.comm.bh.interfaces.SslErrorHandler
import com.bilibili.app.comm.bh.interfaces.WebResourceError
import com.bilibili.app.comm.bh.interfaces.WebResourceRequest
import com.bilibili.app.comm.bh.interfaces.WebResourceResponse
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2
import com.bilibili.lib.jsbridge.legacy.WebProxyV2
import com.bilibili.lib.ui.util.MultipleThemeUtils
import com.bilibili.lib.ui.util.StatusBarCompat
import com.bilibili.lib.webcommon.R
import com.bilibili.magicasakura.utils.ThemeUtils

/**
 * SubClass would need to implement getContentViewID to provide the container view the WebFragment is added to.
 */
@Deprecated("Use AbstractWebActivity instead")
abstract class AbstractWebFragmentActivity : AbstractWebUIActivity(), WebContainerCallback {
	/**
	 * Looked up by getContentViewID; the navigation methods reset its top margin to 0 and
	 * tintSystemBar grows it.
	 */
	protected lateinit var contentFrame: ViewGroup
	private lateinit var fragmentManager: FragmentManager
	protected lateinit var fragment: WebFragment
	protected lateinit var url: String
	/**
	 * Set to true only by hideNavigation; once true, onReceivedTitle stops writing page titles to
	 * the action bar.
	 */
	protected var transNavigation = false //是否透明导航
	/**
	 * Read once in onCreate: true calls ensureToolbar, false calls hideNavigation. To take effect
	 * it must be set before initViewsAndWindowAttributes runs, for instance in initView.
	 */
	var enableToolbar = true // 是否打开标题栏

	abstract fun getContentViewID(): Int

	abstract fun getWebUrl(): String
	abstract fun initView()
	private fun initViewsAndWindowAttributes() {
		contentFrame = findViewById<View>(getContentViewID()) as ViewGroup
		if (enableToolbar) {
			ensureToolbar()
		} else {
			hideNavigation()
		}
		// Window.statusBarColor exists only from Lollipop on, so older versions keep their default
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.statusBarColor = Color.TRANSPARENT
		}
	}

	/**
	 * Replaces whatever is in the container with a new WebFragment for url, so url must already be
	 * assigned. commit() schedules the transaction rather than running it at once.
	 */
	protected fun addWebFragment() {
		fragment = WebFragment()
		fragment.setWebUrl(url)
		fragment.setWebFragmentCallback(this)
		fragmentManager.beginTransaction().replace(getContentViewID(), fragment)
				.commit()
	}

	override fun onReceivedTitle(view: BiliWebView?, title: String?) {
		if (!transNavigation && supportActionBar != null) {
			supportActionBar!!.setTitle(title)
		}
	}

	/**
	 * Order matters: url is read before the fragment uses it, and the fragment exists before
	 * hideNavigation touches it. contentFrame is assigned before the URL parameters may call
	 * hideNavigation.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		fragmentManager = supportFragmentManager
		url = getWebUrl()
		initView()
		addWebFragment()
		initViewsAndWindowAttributes()
		val uri = Uri.parse(url)
		adjustSystemUIByUriParam(uri)
	}

	fun setDownloadListenter(listener: DownloadListener) {
		fragment.setDownloadListener(listener)
	}

	@Deprecated("legacy proxy for biliaoo jsbridge")
	fun setWebProxy(proxyV2: WebProxyV2) {
		fragment.setWebProxy(proxyV2)
	}

	fun registerBuiltInJsBridge(key: String, value: JsBridgeCallHandlerFactoryV2) {
		fragment.registerBuiltInJsBridge(key, value)
	}

	/**
	 * true adds FLAG_FULLSCREEN, which hides the status bar, and false clears it. Nothing changes
	 * while the activity is finishing.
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
	 * Does nothing without a toolbar. Otherwise it hides the toolbar and the fragment's progress
	 * bar and clears the title. It also sets the container's top margin to 0, so content starts at
	 * the top of the window.
	 */
	override fun hideNavigation() {
		if (mToolbar != null) {
			val attrs = window
			val frameLayoutParams = contentFrame.layoutParams as ViewGroup.MarginLayoutParams
			transNavigation = true //隐藏标题栏，则距离父层边距为0
			mToolbar!!.visibility = View.GONE
			if (fragment.progressBar != null) {
				fragment.progressBar!!.visibility = View.GONE //导航栏隐藏，进度条也隐藏
			}
			if (supportActionBar != null) {
				supportActionBar!!.setTitle(null)
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				attrs.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			}
			frameLayoutParams.topMargin = 0
			contentFrame.requestLayout()
		}
	}

	/**
	 * Runs only on KitKat and later. It hides the action bar and progress bar, zeroes the
	 * container margin, and asks for a full-screen layout with both system bars hidden.
	 * IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again. transNavigation
	 * is not set here, so titles still reach the action bar.
	 */
	override fun immersiveMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (supportActionBar != null) {
				supportActionBar!!.hide()
			}
			if (fragment.progressBar != null) {
				fragment.progressBar!!.visibility = View.GONE
			}
			val frameLayoutParams = contentFrame.layoutParams as ViewGroup.MarginLayoutParams
			frameLayoutParams.topMargin = 0
			contentFrame.requestLayout()
			val decorView = window.decorView
			decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					or View.SYSTEM_UI_FLAG_FULLSCREEN
					or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
		}
	}

	//状态栏着色
	override fun tintSystemBar() {
		val attrs = window
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			attrs.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			var systemUiVisibility = attrs.decorView.systemUiVisibility
			// Clearing the translucent flag and adding LAYOUT_FULLSCREEN and LAYOUT_STABLE lets
			// content draw under the status bar; the margin added below then offsets it.
			systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			attrs.decorView.systemUiVisibility = systemUiVisibility
		}
		if (mToolbar == null) {
			return
		}
		// Where dark or light status-bar icons are supported, a white theme gets dark icons and
		// other themes get light ones. Otherwise the bar is tinted with the theme's colorPrimary.
		if (StatusBarCompat.changeStatusBarDarModeEnable()) {
			if (MultipleThemeUtils.isWhiteTheme(this)) {
				StatusBarCompat.setStatusBarDarkMode(this)
			} else {
				StatusBarCompat.setStatusBarLightMode(this)
			}
		} else {
			StatusBarCompat.tintStatusBarPure(this, ThemeUtils.getThemeAttrColor(this, R.attr.colorPrimary))
		}
		StatusBarCompat.setHeightAndPadding(this, mToolbar!!)
		// A hidden toolbar leaves the container where it is.
		if (mToolbar!!.visibility == View.GONE) return
		(contentFrame.layoutParams as ViewGroup.MarginLayoutParams).run {
			// The margin is increased, not set. With a 72 px status bar and a margin of 0 it
			// becomes 72, and a second call would make it 144.
			topMargin += if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) StatusBarCompat.getStatusBarHeight(this@AbstractWebFragmentActivity) else 0
			contentFrame.requestLayout()
		}
	}

    /**
     * These overrides defer to the inherited implementation. For WebContainerCallback's defaults
     * that means doing nothing, returning false, or cancelling SSL errors. Subclasses can still
     * override them.
     */
    override fun onOverrideUrlLoading(view: BiliWebView?, uri: Uri?) = super.onOverrideUrlLoading(view, uri)
    override fun onPageFinished(view: BiliWebView?, url: String?) = super.onPageFinished(view, url)
    override fun onPageStarted(view: BiliWebView?, url: String?, favicon: Bitmap?) = super.onPageStarted(view, url, favicon)
    override fun onProgressChanged(view: BiliWebView?, newProgress: Int) = super.onProgressChanged(view, newProgress)
    override fun onReceivedError(view: BiliWebView?, errorCode: Int, description: String?, failingUrl: String?) = super.onReceivedError(view, errorCode, description, failingUrl)
    override fun onReceivedError(view: BiliWebView?, request: WebResourceRequest?, error: WebResourceError?) = super.onReceivedError(view, request, error)
    override fun onReceivedHttpError(view: BiliWebView?, request: WebResourceRequest?, response: WebResourceResponse?) = super.onReceivedHttpError(view, request, response)
    override fun onReceivedSslError(view: BiliWebView?, handler: SslErrorHandler?, error: SslError?) = super.onReceivedSslError(view, handler, error)
    override fun onStartFileChooserForResult(intent: Intent?) = super.onStartFileChooserForResult(intent)
    override fun invalidateShareMenus() = super.invalidateShareMenus()
}
