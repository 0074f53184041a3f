package com.bilibili.app.comm.bh.utils

import android.content.Context
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bilibili.droid.thread.HandlerThreads
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

internal class CookieUtil {
    companion object {

        private const val TAG = "CookieUtil"

        /**
         * Held weakly so the helper WebView can be collected; it is rebuilt on the next call once
         * cleared.
         */
        private var webViewNA: WeakReference<WebView>? = null

        @JvmStatic
        fun setSSOCookie(context: Context, url: String) {
            // The WebView is created and loaded inside the posted Runnable, never on the caller's
            // thread.
            HandlerThreads.runOn(0, Runnable {
                try {
                    if (webViewNA == null || webViewNA!!.get() == null) {
                        webViewNA = WeakReference(WebView(context))
                        webViewNA!!.get()!!.webViewClient = object : WebViewClient() {
                            // Returning false keeps redirects inside this WebView, so the whole
                            // chain loads in it.
                            override fun shouldOverrideUrlLoading(view: WebView,
                                                                  request: WebResourceRequest): Boolean {
                                return false
                            }

                            override fun shouldOverrideUrlLoading(view: WebView,
                                                                  url: String): Boolean {
                                return false
                            }
                        }
                    }
                    // get() can return null if the WebView was collected after the check; then
                    // nothing loads.
                    webViewNA!!.get()?.apply {
                        loadUrl(url)
                        Log.d(TAG, "Native webkit load sso url：$url")
                    }
                } catch (e: Throwable) {
                    // Errors are only logged, and a Throwable without a message logs nothing.
                    e.message?.let { Log.e(TAG, it) }
                }
            })
        }
    }

}
