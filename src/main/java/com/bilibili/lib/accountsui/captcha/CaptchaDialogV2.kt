/*
 * Shows the captcha dialog filling the whole display instead of a share of its shorter side, using
 * its own layout and otherwise reusing the parent's web view setup, bridge and loading.
 */
package com.bilibili.lib.accountsui.captcha

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bilibili.app.comm.bh.BiliWebView
import com.bilibili.lib.accountsui.R

class CaptchaDialogV2 : CaptchaDialog {
    /**
     * A null context throws here, since the parent constructor needs a non-null one.
     */
    constructor(context: Context?, url: String?, captchaCallback: JsBridgeCallHandlerSecure.CaptchaCallback? = null) : super(context!!, url, captchaCallback)
    constructor(context: Context?, url: String?) : this(context, url, null)

    override fun onCreateView(): View {
        val root =
            LayoutInflater.from(mContext).inflate(R.layout.bili_app_dialog_captcha_new_v2, null)

        mWebView = root.findViewById<BiliWebView>(R.id.webview)
        val webView = mWebView!!.getInnerView()
        webView!!.setBackgroundColor(0x00000000)

        val container = mDisplayMetrics
        val width = container.widthPixels
        val height = container.heightPixels

        // Unlike the parent, the size is set on the inner view and equals the full display, for
        // example 1080x1920 on such a screen; onPrepareWebView still has to run after mWebView is
        // set.
        mWebView!!.getInnerView()!!.layoutParams = FrameLayout.LayoutParams(width, height)
        mLlControlHeight.layoutParams = LinearLayout.LayoutParams(width, height)

        onPrepareWebView()

        return root
    }
}
