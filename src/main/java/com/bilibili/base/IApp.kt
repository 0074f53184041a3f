/*
 * Four hooks into the application's lifecycle, from attach through create to memory trimming, each
 * given the application or the trim level.
 */
package com.bilibili.base

import android.app.Application

/**
 * The application's own start-up, called by [BaseBiliApplication] at each stage.
 */
interface IApp {
    fun onApplicationAttach(app: Application)

    fun onApplicationCreate(app: Application)

    fun onApplicationCreated(app: Application)

    fun onTrimMemory(level: Int)
}
