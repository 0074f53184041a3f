/*
 * Connects the share wrapper service to BiliShareInterceptorV2. share reads the target media from
 * the extras under ARG_MEDIA and starts a share whose callback supplies no extra content. It
 * routes the cancel, fail and success events into callbackResult, which reads the integer
 * share_result from the result bundle and reports it to the caller's ShareCallback.
 */
package com.bilibili.lib.sharewrapper.basic

import android.content.Context
import android.os.Bundle
import com.bilibili.droid.BundleUtil
import com.bilibili.lib.sharewrapper.ShareHelperV2
import com.bilibili.lib.sharewrapper.ShareResult
import com.bilibili.moduleservice.main.ShareCallback
import com.bilibili.moduleservice.main.ShareWrapperService

class ShareWrapperServiceImpl : ShareWrapperService {

    private fun callbackResult(callback: ShareCallback?, result: ShareResult?) {
        if (callback != null) {
            // A null result reports a failure here, and the code still goes on to read the bundle
            // below.
            if (result == null) {
                callback.onShareFail("callback is null")
            }
            val bundle = result?.mResult
            // 1 = success, 2 = fail
            when (BundleUtil.getInteger(bundle, "share_result", 0)) {
                2 -> {
                    callback.onShareFail(bundle?.getString("share_message") ?: "")
                }
                1 -> {
                    callback.onShareSuccess()
                }
            }

        }

    }

    override fun share(context: Context?, extra: Bundle?, callback: ShareCallback?) {
        // If the context, the extras or the ARG_MEDIA string is missing, nothing is shared and the
        // callback is never called.
        if (extra != null && context != null) {
            extra.getString(ARG_MEDIA)?.also {
                BiliShareInterceptorV2(context).shareTo(it, extra,
                        object : ShareHelperV2.SimpleCallback() {
                            override fun getShareContent(target: String?): Bundle? {
                                return null
                            }

                            override fun onShareCancel(target: String?, result: ShareResult?) {
                                super.onShareCancel(target, result)
                                callbackResult(callback, result)
                            }

                            override fun onShareFail(target: String?, result: ShareResult?) {
                                super.onShareFail(target, result)
                                callbackResult(callback, result)
                            }

                            override fun onShareSuccess(target: String?, result: ShareResult?) {
                                super.onShareSuccess(target, result)
                                callbackResult(callback, result)
                            }
                        })
            }
        }
    }
}
