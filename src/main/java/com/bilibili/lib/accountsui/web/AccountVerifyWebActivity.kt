/*
 * Account verification web page that adds a JavaScript bridge for the URL in the intent data on
 * top of the base account web screen.
 */
package com.bilibili.lib.accountsui.web

import com.bilibili.lib.jsbridge.legacy.WebProxyV2

class AccountVerifyWebActivity : AccountWebAPActivity() {
    override fun onPrepareWebView() {
        super.onPrepareWebView()
        // The intent data is required here, and the `!!` throws if the activity was started
        // without it.
        setWebProxy(
                WebProxyV2.Builder(this, webView).setJavaScriptBridge(AccountVerifyJavaScriptBridgeBiliApp())
                        .of(intent.data!!).build()
        )
    }
}
