/*
 * Contract for a pluggable interceptor that reports a module name, version and offline status, and
 * that can replace a request's response or take over a URL load.
 */
package com.bilibili.app.comm.bh

import android.net.Uri

import com.bilibili.app.comm.bh.interfaces.WebResourceResponse

interface BiliWebviewInterceptor {
    fun getModName(): String?

    fun getModVersion(): String?

    fun getOfflineStatus(): Int
    /**
     * Like super.shouldInterceptRequest().
     */
    fun shouldInterceptRequest(view: BiliWebView,
                               url: Uri,
                               headers: Map<String, String>?): WebResourceResponse?


    fun shouldOverrideUrlLoading(view: BiliWebView, url: String): Boolean
}
