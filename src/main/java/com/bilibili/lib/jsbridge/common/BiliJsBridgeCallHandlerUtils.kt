/*
 * Serves two bridge calls. isInstalled reports whether the package named in "packageName" is on
 * the device, replying {isInstalled: Boolean}. openWithBrowser hands an http or https URL from
 * "url" to whatever app handles ACTION_VIEW. Missing data, an empty field or a released activity
 * end the call early; isInstalled then replies false only when it got past the package-name check.
 */
package com.bilibili.lib.jsbridge.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2
import com.bilibili.droid.PackageManagerHelper

class BiliJsBridgeCallHandlerUtils(private var mActivity: Activity?) : JsBridgeCallHandlerV2() {

    override fun getSupportFunctions(): Array<String> {
        return arrayOf(
            HANDLER_IS_INSTALLED,
            HANDLER_OPEN_WITH_BROWSER
        )
    }

    override fun invokeNative(method: String, data: JSONObject?, callbackId: String?) {
        when (method) {
            HANDLER_IS_INSTALLED -> isInstalled(data, callbackId)
            HANDLER_OPEN_WITH_BROWSER -> openWithBrowser(data)
        }
    }

    override fun release() {
        mActivity = null
    }

    override fun getTag(): String {
        return TAG
    }

    private fun isInstalled(json: JSONObject?, callbackId: String?) {
        if (json == null) {
            return
        }

        val targetAppPackageName = json.getString("packageName")
        if (TextUtils.isEmpty(targetAppPackageName)) {
            return
        }

        // A released activity or any exception from the package lookup is reported as not
        // installed, rather than left unanswered.
        val isAppInstalled: Boolean = try {
            mActivity?.let { PackageManagerHelper.checkAppInstalled(it, targetAppPackageName) }
                ?: false
        } catch (e: Exception) {
            false
        }

        val result = JSONObject()
        result["isInstalled"] = isAppInstalled
        callbackToJS(callbackId, result)
    }

    private fun openWithBrowser(json: JSONObject?) {
        if (json == null) {
            return
        }

        val targetUrl = json.getString("url")
        if (TextUtils.isEmpty(targetUrl)) {
            return
        }

        if (mActivity == null) {
            return
        }

        val uri = Uri.parse(targetUrl)
        val scheme = uri.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") {
            return
        }
        // An implicit ACTION_VIEW lets the system choose the browser or app that opens the link.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        mActivity!!.startActivity(intent)
    }

    companion object {
        private const val TAG = "BiliJsBridgeCallHandlerUtils"
        private const val HANDLER_IS_INSTALLED = "isInstalled"
        private const val HANDLER_OPEN_WITH_BROWSER = "openWithBrowser"
    }

    /**
     * The factory keeps one handler, so release() on it affects every create() result.
     */
    class JsBridgeCallHandlerUtilsFactory(mActivity: Activity) : JsBridgeCallHandlerFactoryV2 {
        private val mJsBridgeCallHandlerUtils: BiliJsBridgeCallHandlerUtils =
            BiliJsBridgeCallHandlerUtils(mActivity)

        override fun create(): JsBridgeCallHandlerV2? {
            return mJsBridgeCallHandlerUtils
        }
    }
}
