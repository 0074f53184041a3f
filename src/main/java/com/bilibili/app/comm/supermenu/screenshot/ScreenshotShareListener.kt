package com.bilibili.app.comm.supermenu.screenshot

import android.view.View

/**
 * 处理分享截图窗口的交互
 */
interface ScreenshotShareListener {
    /**
     * 点击截屏消息时, 进行分享
     */
    fun onClickShare(widget: View, filePath: String?)

    /**
     * 截图展示时回调
     */
    fun onScreenShow(filePath: String?)
}
