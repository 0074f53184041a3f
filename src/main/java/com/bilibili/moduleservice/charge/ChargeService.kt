/*
 * Charge entry points: chargeDirect charges at once, and chargePanel returns a nullable Dialog;
 * every argument is nullable.
 */
package com.bilibili.moduleservice.charge

import android.app.Dialog
import android.content.Context
import android.os.Bundle

interface ChargeService {
    /**
     * 直接充值
     */
    fun chargeDirect(context: Context?, bundle: Bundle?, callback: ChargeCallback?)

    /**
     * 充值面板
     */
    fun chargePanel(context: Context?, bundle: Bundle?, callback: ChargeCallback?): Dialog?
}
