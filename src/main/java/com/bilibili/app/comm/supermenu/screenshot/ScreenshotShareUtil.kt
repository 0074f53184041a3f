/*
 * Connects per-activity screenshot detection to the share float window: register hooks a
 * ScreenshotUtil listener that injects the window for each non-null screenshot path, and
 * unRegister undoes both.
 */
package com.bilibili.app.comm.supermenu.screenshot

import android.app.Activity
import com.bilibili.droid.screenshot.ScreenshotUtil

/**
 * 需要注册各Activity的截屏监听, Activity销毁时解除注册
 */
object ScreenshotShareUtil {
    /**
     * Keeps each activity's listener so unRegister can hand the same instance back to
     * ScreenshotUtil.unregister.
     */
    private val mRegisteredActivity = HashMap<Activity, ScreenshotUtil.Listener>()
    /**
     * 隐藏截屏分享的浮窗
     */
    fun hideFloatWindow(activity: Activity?) {
        if (activity != null) {
            ScreenshotShareWindow.detach(activity)
        }
    }

    fun register(activity: Activity?, screenshotShareListener: ScreenshotShareListener?) {
        activity?.run {
            val listener = object : ScreenshotUtil.Listener {
                override fun onScreenShotTaken(filePath: String?) {
                    filePath?.apply {
                        ScreenshotShareWindow.injectShareWindow(this@run, this, screenshotShareListener)
                    }
                }
            }
            mRegisteredActivity.put(this, listener)
            ScreenshotUtil.register(this, listener)
        }
    }

    fun unRegister(activity: Activity?) {
        activity?.run {
            mRegisteredActivity.remove(this)?.apply { ScreenshotUtil.unregister(activity, this) }
            // Also removes any float window still shown for the activity.
            ScreenshotShareWindow.detach(activity)
        }
    }
}
