/*
 * Holds one process-wide cookie manager whose operations are all empty. getCookie returns null;
 * acceptCookie, hasCookies and acceptThirdPartyCookies return false; and every setter, removal and
 * flush does nothing.
 */
package com.bilibili.app.comm.bh

import android.annotation.TargetApi
import android.os.Build

import com.bilibili.app.comm.bh.interfaces.ValueCallback

class BiliX5CookieManager private constructor() {
    fun getCookie(url: String?): String? {
        return null
    }

    @Synchronized
    fun setCookie(url: String?, value: String?) {
        // Delegates with accept set to false, so both forms go through the same synchronized body.
        this.setCookie(url, value, false)
    }

    @Synchronized
    fun setCookie(url: String?, value: String?, accept: Boolean) {}

    @Synchronized
    fun setCookie(url: String?, value: String?, callback: ValueCallback<Boolean>?) {}

    fun setCookies(cookies: Map<String, Array<String>>) {}

    @Synchronized
    fun setAcceptCookie(accept: Boolean) {}

    fun acceptCookie(): Boolean {
        return false
    }

    fun removeAllCookie() {}

    fun removeAllCookies(callback: ValueCallback<Boolean>?) {}

    fun flush() {}

    fun removeSessionCookie() {}

    fun removeSessionCookies(callback: ValueCallback<Boolean>?) {}

    fun hasCookies(): Boolean {
        return false
    }

    fun removeExpiredCookie() {}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    fun setAcceptThirdPartyCookies(webView: BiliWebView, accept: Boolean) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    fun acceptThirdPartyCookies(webView: BiliWebView): Boolean {
        return false
    }

    companion object {
        /**
         * Created eagerly when the companion is first loaded, and the private constructor makes
         * this the only instance.
         */
        private val instance: BiliX5CookieManager = BiliX5CookieManager()

        @JvmStatic
        fun getInstance() : BiliX5CookieManager {
            return instance
        }
    }
}
