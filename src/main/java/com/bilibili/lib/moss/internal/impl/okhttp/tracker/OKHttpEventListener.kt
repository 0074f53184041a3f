/*
 * Supplies an EventListener.Factory that builds a new MossOkHttpEventListener for each call, using
 * RuntimeHelper.delegate as both its reporter and its flow control.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.tracker

import com.bilibili.lib.moss.utils.RuntimeHelper
import okhttp3.Call
import okhttp3.EventListener

private const val TAG = "moss.okhttp.listener"
internal val FACTORY: EventListener.Factory = object : EventListener.Factory {
    override fun create(call: Call): MossOkHttpEventListener {
        return RuntimeHelper.delegate.let { delegate -> MossOkHttpEventListener(delegate, delegate) }
    }
}
