/*
 * Base for web activities. The navigation and status-bar hooks do nothing here, and
 * adjustSystemUIByUriParam triggers them from the page URL's query parameters.
 */
package com.bilibili.lib.biliweb

import android.net.Uri

import com.bilibili.lib.ui.BaseToolbarActivity

abstract class AbstractWebUIActivity: BaseToolbarActivity() {

    open fun showNavigation() {}

    open fun hideNavigation() {}

    open fun immersiveMode() {}

    open fun setStatusBarVisibility(isHidden: Boolean) {}

    /**
     * Only the exact value "1" acts, so "?navhide=1&stahide=0" hides the navigation alone.
     * getQueryParameter throws on opaque URIs, and the catch turns that into a printed stack
     * trace.
     */
    open fun adjustSystemUIByUriParam(uri: Uri) {
        try {
            val hideNavigationBarValue = uri.getQueryParameter(KEY_NAV_HIDE)
            val hideStatusBarValue = uri.getQueryParameter(KEY_STA_HIDE)
            if (NAV_HIDE == hideNavigationBarValue) {
                hideNavigation()
            }
            if (STA_HIDE == hideStatusBarValue) {
                setStatusBarVisibility(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val KEY_NAV_HIDE = "navhide"
        const val KEY_STA_HIDE = "stahide"
        const val NAV_HIDE = "1"
        const val STA_HIDE = "1"
    }
}
