/*
 * Lets callers reach the lessons mode API with only a context. Each function reads the account's
 * access key and the device buvid, builds the call and enqueues it. When a callback is given, the
 * result goes to that callback.
 */
@file:JvmName("LessonsModeApiManagerKt")

package com.bilibili.app.comm.restrict.lessonsmode.core

import android.content.Context
import android.os.Build
import com.bilibili.api.Buvid
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator

/**
 * Created once, the first time this file's code is used, and shared by both functions.
 */
private val api = ServiceGenerator.createService(LessonsModeApi::class.java)

fun fetchModStatus(context: Context,
                   callback: BiliApiDataCallback<List<ModeStatus>>?) {
    val account = BiliAccount.get(context)
    val call = api.fetchModStatus(account.getAccessKey(), Buvid.get())
    // A null callback still sends the request, through the no-argument enqueue.
    if (callback != null) call.enqueue(callback) else call.enqueue()
}

fun updateLessonStatus(context: Context, pwd: String, status: Int,
                       callback: BiliApiDataCallback<Void>?) {
    val account = BiliAccount.get(context)
    // device_model joins DEVICE and MODEL with a pipe; for example, device "foo" and model "Bar 1"
    // give "foo|Bar 1".
    api.updateLessonStatus(account.getAccessKey(),
                        Buvid.get(),
                        pwd,
                        status,
                        "${Build.DEVICE}|${Build.MODEL}").let { call ->
        if (callback != null) call.enqueue(callback) else call.enqueue()
    }
}
