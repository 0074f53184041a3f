/*
 * Callbacks from the screenshot float window for share clicks and drag-to-dismiss.
 */
package com.bilibili.app.comm.supermenu.screenshot

import android.view.View

interface FloatViewListener {
    /**
     * 点击分享按钮
     */
    fun onShareClick(view: View)

    /**
     * 拖拽关闭
     */
    fun onDragDismiss(view: View)
}
