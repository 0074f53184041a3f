/*
 * Adapts an AbstractWebUIActivity to the JS bridge's UI-behaviour interface by forwarding each
 * call to it until release drops the reference.
 */
package com.bilibili.lib.biliweb

import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerUIV2

class MJsBridgeUIBehavior(private var mActivity: AbstractWebUIActivity?) : BiliJsBridgeCallHandlerUIV2.IJsBridgeUIBehavior {

    override fun hideNavigation() {
        mActivity!!.hideNavigation()
    }

    /**
     * Reports destroyed once release has cleared the reference or the activity is finishing. The
     * forwarding methods use !!, so they need the reference still set.
     */
    override fun isDestroyed(): Boolean {
        return mActivity == null || mActivity!!.isFinishing
    }

    override fun release() {
        mActivity = null
    }

    override fun setStatusBarVisibility(isVisible: Boolean) {
        mActivity!!.setStatusBarVisibility(isVisible)
    }

    override fun setTitle(title: String) {
        if (mActivity!!.supportActionBar != null) {
            mActivity!!.supportActionBar!!.setTitle(title)
        }
    }

    override fun showNavigation() {
        mActivity!!.showNavigation()
    }
}
