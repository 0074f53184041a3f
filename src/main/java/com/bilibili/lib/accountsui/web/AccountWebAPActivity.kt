/*
 * Hosts account web pages in a toolbar layout with a progress bar and close button, taking the URL
 * from the intent data. After creation it listens for global layout changes on the content root.
 * When the visible window height changes, it shrinks the content to fit above the soft keyboard
 * and scrolls the page down, then restores full height once the keyboard hides. The web page title
 * becomes the toolbar title.
 */
package com.bilibili.lib.accountsui.web

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.bilibili.app.comm.bh.BiliWebView
import com.bilibili.droid.ScreenUtil
import com.bilibili.lib.accountsui.R
import com.bilibili.lib.biliweb.AbstractWebActivity
import com.bilibili.lib.ui.util.StatusBarCompat

open class AccountWebAPActivity : AbstractWebActivity(), ViewTreeObserver.OnGlobalLayoutListener {

    // 代表虚拟键盘唤起的时候，可视区域的高度
    private var usableHeightPrevious: Int = 0
    /**
     * First child of the window's content frame, which is the view that gets resized; null if the
     * frame has no children.
     */
    private var mChildOfContent: View? = null
    /**
     * Layout params of that child, cast to FrameLayout params because its parent is the content
     * FrameLayout.
     */
    private var frameLayoutParams: FrameLayout.LayoutParams? = null

    override fun initProgressBar(): ProgressBar? {
        return findViewById(R.id.progress_horizontal)
    }

    override fun initViewsAndWindowAttributes() {
        super.initViewsAndWindowAttributes()
        showBackButton()
        findViewById<View>(R.id.toolbar_close).setOnClickListener { finish() }
    }

    override fun getBiliWebViewID(): Int = R.id.webview

    override fun getContentViewID(): Int = R.id.content_frame

    override fun initContentView() {
        setContentView(R.layout.bili_app_activity_account_web_new)
    }

    override fun getWebUrl(): String {
        return intent.data!!.toString()
    }

    override fun initWebActivitySettings() {
        enableLongClick = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the layout set by initContentView is already attached under
        // android.R.id.content.
        mChildOfContent = findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        mChildOfContent?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(this)
            frameLayoutParams = it.layoutParams as FrameLayout.LayoutParams
        }
    }

    override fun onGlobalLayout() {
        possiblyResizeChildOfContent()
    }

    // 可视区域变化时调整内容高度，避免被虚拟键盘遮挡
    private fun possiblyResizeChildOfContent() {
        // Without the child view or its params there is nothing to resize, so layout changes are
        // ignored.
        if (mChildOfContent == null || frameLayoutParams == null) return
        val usableHeightNow = computeUsableHeight()
        // Only acts when the visible height changes, so repeated layout passes with the same
        // height do not re-request layout.
        if (usableHeightNow != usableHeightPrevious) {
            val rootView = mChildOfContent!!.rootView
            val usableHeightSansKeyboard = rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // A gap larger than a quarter of the root height is taken as the keyboard being shown.
            // For example, root 2000 and visible 1200 give a gap of 800, which is more than 500,
            // so the height becomes 1200 plus the status bar height.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                frameLayoutParams!!.height = usableHeightSansKeyboard - heightDifference + StatusBarCompat.getStatusBarHeight(
                        this
                )
                adapterOffset()
            } else {
                // keyboard probably just became hidden
                frameLayoutParams!!.height = FrameLayout.LayoutParams.MATCH_PARENT
            }
            // Records the handled height so the next layout pass with the same value is skipped.
            usableHeightPrevious = usableHeightNow
            mChildOfContent!!.requestLayout()
        }
    }

    /**
     * 将网页向下滚动 60dp
     */
    private fun adapterOffset() {
        // scrollTo sets an absolute position, so each time the keyboard appears the page goes to
        // 60dp from the top rather than moving a further 60dp.
        this.webView.scrollTo(0, dp2Px(60))
    }

    fun dp2Px(dp: Int): Int {
        // Uses the system display metrics rather than the activity's, so the result follows the
        // device density regardless of any per-context override.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                Resources.getSystem().displayMetrics
        ).toInt()
    }

    private fun computeUsableHeight(): Int {
        if (mChildOfContent != null) {
            val r = Rect()
            mChildOfContent!!.getWindowVisibleDisplayFrame(r)
            // The height of the visible window frame, which shrinks when the keyboard covers part
            // of the window.
            return r.bottom - r.top
        }
        // Falls back to the full screen height when there is no content child.
        return ScreenUtil.getScreenHeight(this)
    }

    override fun onReceivedTitle(view: BiliWebView?, title: String?) {
        mToolbar?.title = title
    }
}
