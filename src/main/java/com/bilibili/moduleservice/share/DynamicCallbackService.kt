/*
 * Keys pair a registered ShareDynamicCallback with onCallback, which passes its bundle on.
 * ShareDynamicCallback is a fun interface, so Kotlin lambdas fit it.
 */
package com.bilibili.moduleservice.share

import android.os.Bundle

/**
 * Callbacks registered by key, called when a share made elsewhere reports back.
 */
interface DynamicCallbackService {
    fun onCallback(key: String?, bundle: Bundle?)

    fun registerCallback(key: String?, runnable: ShareDynamicCallback?)

    fun unregisterCallback(key: String?)
}

fun interface ShareDynamicCallback {
    fun callback(bundle: Bundle?)
}
