/*
 * Read-only view of a resource request: URL, method, headers, and flags for main frame, redirect
 * and user gesture.
 */
package com.bilibili.app.comm.bh.interfaces

import android.net.Uri

interface WebResourceRequest {
    val url: Uri?
    fun isForMainFrame(): Boolean
    fun isRedirect(): Boolean
    fun hasGesture(): Boolean
    val method: String?
    val requestHeaders: Map<String, String>?
}
