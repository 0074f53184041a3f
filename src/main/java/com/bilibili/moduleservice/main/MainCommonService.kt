package com.bilibili.moduleservice.main

import android.app.Activity
import android.content.Context

/**
 * Services of the main module that the libraries reach through BLRouter ("default").
 */
interface MainCommonService {
    /**
     * The device's location as a JSON object; type 0 takes the cached one.
     */
    fun getLocation(context: Context, type: Int, force: Boolean): Any?

    fun changeTeenagersModeStatus(isOpen: Boolean)

    /**
     * Whether the splash module has been loaded.
     */
    val isSplashModLoaded: Boolean

    /**
     * Shows the push (notification) setting dialog; true when notifications need to be opened.
     */
    fun showNotificationSettingDialog(activity: Activity?, showFrom: String?): Boolean
}
