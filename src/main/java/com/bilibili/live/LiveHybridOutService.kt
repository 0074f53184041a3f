package com.bilibili.live

import android.app.Activity
import android.content.Context

/**
 * 给Hybrid模块提供调用业务方的业务
 */
interface LiveHybridOutService {
    /**
     * 打开直播充值
     */
    fun openBbRecharge(activity: Activity, requestCode: Int)

    /**
     * 去直播中心
     */
    fun goToLiveCenter(context: Context, sourceEvent: Int)
}
