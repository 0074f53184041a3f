/*
 * Declares the operations a web view implementation exposes: loading URLs and data, history
 * navigation, JavaScript bridging, settings, scrolling and zoom, tags and child views. It also
 * registers the BiliWebViewClient, BiliWebChromeClient, download listener, behavior observer and
 * BiliWebviewInterceptor that receive its callbacks. Only reload() has a default body, and that
 * body does nothing. The super_ methods take the same parameters as the standard View methods they
 * are named after, such as onOverScrolled, overScrollBy and dispatchTouchEvent.
 */
package com.bilibili.app.comm.bh

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent

import com.bilibili.app.comm.bh.interfaces.DownloadListener
import com.bilibili.app.comm.bh.interfaces.ValueCallback
import com.bilibili.app.comm.bh.interfaces.WebViewCallbackClient

import kotlin.ReplaceWith

interface IBiliWebView {
    /**
     * Callers that poll should move to BiliWebViewClient.onScaleChanged, which is handed both the
     * old and the new scale.
     */
    @Suppress("DEPRECATION")
    @Deprecated(
        "This method is prone to inaccuracy due to race conditions",
        ReplaceWith("{@link WebViewClient#onScaleChanged")
    )
    fun getScale(): Float

    fun isDebuggable(): Boolean

    fun setDebuggable(isDebuggable: Boolean)

    fun destroy()

    fun getContext(): Context?

    fun getParent(): ViewParent?

    fun getWebView(): IBiliWebView?

    fun getBiliWebSettings(): BiliWebSettings

    /**
     * Returns the engine's settings object untyped, so callers must cast it, while
     * getBiliWebSettings is the typed, non-null form.
     */
    fun getWebSettings(): Any?

    fun getInnerView(): View?

    fun setWebViewClient(client: BiliWebViewClient?)

    fun setWebChromeClient(chromeClient: BiliWebChromeClient?)

    fun setDownloadListener(listener: DownloadListener?)

    fun setWebViewCallbackClient(webViewCallbackClient: WebViewCallbackClient)

    fun setWebBehaviorObserver(observer: IWebBehaviorObserver?)

    /**
     * Takes no argument, so it pairs with setWebBehaviorObserver rather than naming the observer
     * to remove.
     */
    fun removeWebBehaviorObserver()

    fun setVerticalTrackDrawable(drawable: Drawable?)

    fun setHorizontalTrackDrawable(drawable: Drawable?)

    fun overlayHorizontalScrollbar(): Boolean

    fun overlayVerticalScrollbar(): Boolean

    fun getContentHeight(): Int

    fun getWebScrollX(): Int

    fun getWebScrollY(): Int

    /**
     * The scale is given in percent, so 100 means unscaled.
     */
    fun setInitialScale(scaleInPercent: Int)

    fun pauseTimers()

    fun resumeTimers()

    fun flingScroll(vx: Int, vy: Int)

    /**
     * Whether the current page redirected.
     *
     * @return true if current page has redirected, false otherwise.
     */
    fun isCurrentPageRedirected(): Boolean

    fun clearFormData()

    fun clearHistory()

    fun clearSslPreferences()

    fun copyBiliBackForwardList(): BiliWebBackForwardList?

    fun invokeZoomPicker()

    fun loadData(data: String?, mimeType: String?, encoding: String?)

    fun internalLoadUrl(url: String?)

    /**
     * Load Url with additional header.
     */
    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?)

    /**
     * Reload current page
     */
    fun reload() {}

    fun loadUrl(url: String)

    fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String?,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    )

    fun addJavascriptInterface(obj: Any?, interfaceName: String?)

    fun setBiliWebView(webView: BiliWebView)

    fun requestImageRef(msg: Message?)

    fun goBack()

    fun goForward()

    fun canGoBack(): Boolean

    fun canGoForward(): Boolean

    fun canGoBackOrForward(steps: Int): Boolean

    fun goBackOrForward(steps: Int)

    fun clearCache(includeDiskFiles: Boolean)

    fun getTitle(): String?

    fun getOriginalUrl(): String?

    fun getUrl(): String?

    fun getProgress(): Int

    fun stopLoading()

    fun clearMatches()

    fun zoomIn(): Boolean

    fun zoomOut(): Boolean

    fun removeJavascriptInterface(name: String)


    fun documentHasImages(response: Message?)

    fun getFavicon(): Bitmap?

    fun pageUp(top: Boolean): Boolean

    fun pageDown(bottom: Boolean): Boolean

    fun getBiliHitTestResult(): BiliWebView.BiliHitTestResult?

    fun requestFocusNodeHref(hrefMsg: Message?)

    fun getTag(): Any?

    fun setTag(tag: Any?)

    fun getTag(key: Int): Any?

    fun setTag(key: Int, tag: Any?)

    fun setHorizontalScrollBarEnabled(horizontalScrollBarEnabled: Boolean)

    fun setVerticalScrollBarEnabled(verticalScrollBarEnabled: Boolean)

    fun scrollTo(x: Int, y: Int)

    fun scrollBy(x: Int, y: Int)

    fun computeHorizontalScrollRange(): Int

    fun computeHorizontalScrollExtent(): Int

    fun computeVerticalScrollExtent(): Int

    fun computeVerticalScrollRange(): Int

    fun computeVerticalScrollOffset(): Int

    fun computeHorizontalScrollOffset(): Int

    fun removeAllViews()

    fun removeView(view: View?)

    fun addView(child: View?)

    /**
     * Takes the BiliWebviewInterceptor whose hooks can replace responses and take over URL loads,
     * and null is accepted.
     */
    fun setWebViewInterceptor(interceptor: BiliWebviewInterceptor?)

    fun setLayerType(layerType: Int, paint: Paint?)

    fun setOnTouchListener(l: View.OnTouchListener?)

    fun setOnLongClickListener(l: View.OnLongClickListener?)

    /**
     * Lint marks this for API 19 and later, and because the method returns nothing, the script's
     * result can only arrive through the ValueCallback.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun evaluateJavascript(script: String?, resultCallback: ValueCallback<String>?)

    /**
     * Same parameters as View.onOverScrolled: the new scroll offsets and whether each axis was
     * clamped at its range.
     */
    fun super_onOverScrolled(scrollX: Int, scrollY: Int,
                             clampedX: Boolean,
                             clampedY: Boolean)

    fun super_computeScroll()

    fun super_dispatchTouchEvent(event: MotionEvent?): Boolean

    fun super_invalidate()

    fun super_onInterceptTouchEvent(event: MotionEvent?) : Boolean

    fun super_onTouchEvent(event: MotionEvent?) : Boolean

    fun super_onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)

    /**
     * Follows View.overScrollBy's argument order: deltas, current scroll, scroll ranges,
     * over-scroll limits, then whether a touch caused it.
     */
    fun super_overScrollBy(deltaX: Int, deltaY: Int,
                           scrollX: Int,
                           scrollY: Int,
                           scrollRangeX: Int,
                           scrollRangeY: Int,
                           maxOverScrollX: Int,
                           maxOverScrollY: Int,
                           isTouchEvent: Boolean) : Boolean
    /**
     * The Boolean result mirrors View.post, which reports whether the action was queued.
     */
    fun post(action: Runnable?): Boolean
}
