/*
 * Calls the player module makes into the live business side: stopping, controlling (for example
 * with DISABLE_WINDOW), querying and resizing the floating window.
 */
package com.bilibili.live

/**
 * 给播放器模块提供调用业务方的业务
 */
interface LivePlayerOutService {
    /**
     * 停止直播悬浮播放
     *
     */
    fun stopFloatLiveWindow()

    /**
     * 小窗口开关控制
     */
    fun windowControl(controlType: Int)

    fun  floatWindowIsShown() :Boolean

    fun  updateWindowSize(): Boolean

    companion object {
        /**
         * 禁止小窗的开关
         */
        const val DISABLE_WINDOW = 1
    }
}
