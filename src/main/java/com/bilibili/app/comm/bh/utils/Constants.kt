/*
 * Integer codes for WebView types: X5, system, and downgraded-to-system.
 */
package com.bilibili.app.comm.bh.utils

internal object Constants {
    const val WEBVIEW_TYPE_X5 = 1
    const val WEBVIEW_TYPE_SYSTEM = 2
    const val WEBVIEW_TYPE_DOWNGRADE_TO_SYSTEM = 3
}
