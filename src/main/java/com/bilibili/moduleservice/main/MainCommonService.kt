package com.bilibili.moduleservice.main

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
}
