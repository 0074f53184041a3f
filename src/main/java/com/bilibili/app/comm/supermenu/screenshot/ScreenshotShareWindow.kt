/*
 * Adds and removes the screenshot float layout as a panel window of an activity, tracking at most
 * one layout per activity in mViewMap. injectShareWindow builds the layout, replaces any earlier
 * one, wires drag-dismiss to removal and share clicks to the caller's listener, then adds it.
 * Window add and remove calls are posted to the activity's content view and their exceptions are
 * swallowed, while the map is updated immediately.
 */
package com.bilibili.app.comm.supermenu.screenshot

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.bilibili.app.comm.supermenu.R

object ScreenshotShareWindow {
    private val mViewMap = HashMap<Activity, ScreenshotFloatLayout>()

    private fun addViewToActivity(activity: Activity, view: ScreenshotFloatLayout) {
        val param = LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT)
        // Not focusable and not touch modal, so key input and touches outside the small window
        // still go to the activity.
        param.flags = LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL or LayoutParams.FLAG_LAYOUT_INSET_DECOR or LayoutParams.FLAG_LAYOUT_IN_SCREEN
        val resources = activity.resources
        param.x = getViewX(activity)
        param.y = resources.getDimension(R.dimen.bili_share_float_window_margin_top).toInt()
        // Top-start gravity makes x and y offsets from the top-left corner.
        param.gravity = Gravity.TOP or Gravity.START
        param.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        val systemService = activity.getSystemService(Context.WINDOW_SERVICE)
        val manager = if (systemService is WindowManager) systemService else null
        // Nothing is added or recorded for a finishing activity or one without a content view.
        if (manager != null && !activity.isFinishing && activity.findViewById<View>(android.R.id.content) != null) {

            activity.findViewById<View>(android.R.id.content).post(object : Runnable {
                override fun run() {
                    try {
                        manager.addView(view, param)
                    } catch (ignored: Exception) {
                    }
                }
            })

            mViewMap[activity] = view
        }
    }

    fun detach(activity: Activity) {
        val view = mViewMap.remove(activity)
        view?.apply { removeViewFromWindow(activity, this) }
    }


    fun injectShareWindow(activity: Activity?, imagePath: String?, listener: ScreenshotShareListener?): ScreenshotFloatLayout? {
        // All three arguments are required; otherwise no window is made and null is returned.
        return if (activity != null 
                && imagePath != null
                && listener != null) {
            val result = ScreenshotFloatLayout(activity)
            // Only one window per activity is kept, so an earlier one is removed first.
            mViewMap[activity]?.apply { removeViewFromWindow(activity, this) }

            result.update(imagePath, object : FloatViewListener {
                override fun onDragDismiss(view: View) {
                    removeViewFromWindow(activity, view)
                }

                override fun onShareClick(view: View) {
                    listener.onClickShare(view, imagePath)
                }
            })
            addViewToActivity(activity, result)
            result
        } else {
            null
        }
    }

    fun removeViewFromWindow(activity: Activity, view: View) {
        activity.findViewById<View>(android.R.id.content).post(object : Runnable {
            override fun run() {
                try {
                    val service = activity.getSystemService(Context.WINDOW_SERVICE)
                    val windowsAdded: WindowManager? = if (service is WindowManager) service else null
                    windowsAdded?.removeView(view)
                } catch (ignored: Exception) {
                }
            }
        })

        // The map entry is dropped at once, before the posted removal runs.
        mViewMap.remove(activity)
    }
}
