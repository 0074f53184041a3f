/*
 * Every argument is nullable, and ShareCallback reports the outcome, with a non-null message on
 * failure.
 */
package com.bilibili.moduleservice.main

import android.content.Context
import android.os.Bundle

/**
 * Shares the content in extra; the callback hears success or failure.
 */
interface ShareWrapperService {
    fun share(context: Context?, extra: Bundle?, callback: ShareCallback?)
}

interface ShareCallback {
    fun onShareSuccess()

    fun onShareFail(message: String)
}
