/*
 * Loads a URL in a hidden helper WebView on the UI thread, creating that WebView when none exists
 * yet. The companion keeps a weak and a strong reference to the same instance, so later calls
 * reuse it. Any throwable from creation or loading is logged and swallowed.
 */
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
         * Weak handle to the helper WebView; a strong reference is kept in webViewHolder so it
         * stays alive while loading.
         */
        private var webViewNA: WeakReference<WebView>? = null

        /**
         * Strong reference that keeps the helper WebView reachable between calls; nothing here
         * ever clears it.
         */
        private var webViewHolder: WebView? = null

        @JvmStatic
        fun setSSOCookie(context: Context, url: String) {
            // WebView construction and loading must happen on the UI thread, so all the work is
            // posted there.
            HandlerThreads.runOn(HandlerThreads.THREAD_UI, Runnable {
                try {
                    // A new WebView is built only on the first call, and the context passed to
                    // that call is the one it keeps.
                    if (webViewNA == null || webViewNA!!.get() == null) {
                        webViewHolder = WebView(context)
                        webViewNA = WeakReference(webViewHolder)
                        // Both overloads return false, so the WebView follows redirects itself
                        // rather than handing them elsewhere.
                        webViewNA!!.get()!!.webViewClient = object : WebViewClient() {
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
                    // The WebView is strongly held by webViewHolder, so get() returns it here.
                    webViewNA!!.get()?.apply {
                        loadUrl(url)
                        Log.d(TAG, "Native webkit load sso url：$url")
                    }
                } catch (e: Throwable) {
                    // A throwable with a null message is dropped without any log line.
                    e.message?.let { Log.e(TAG, it) }
                }
            })
        }
    }

}
