/*
 * Thin wrappers that send, register and unregister broadcasts through Global.appHelper, and do
 * nothing when it is null.
 */
package cn.dravanor.utils

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

/**
 * Send an intent through the app's local broadcast manager
 */
public fun isHandledIntent(intent: Intent): Boolean {
    val appHelper = Global.appHelper
    // The safe call gives null when appHelper is missing, and null == true is false, so the result
    // is true only when a helper exists and its sendBroadcast returns true.
    return appHelper?.sendBroadcast(intent) == true
}

/**
 * Register a broadcast receiver with the app's local broadcast manager
 */
public fun registerReceiver(receiver: BroadcastReceiver, vararg actions: String) {
    try {
        val appHelper = Global.appHelper
        if (appHelper != null) {
            // With no actions the filter holds no action, and when appHelper is null the receiver
            // is never registered and the caller is not told.
            val filter = IntentFilter()
            for (action in actions) {
                filter.addAction(action)
            }
            appHelper.registerReceiver(receiver, filter)
        }
    } catch (ignored: Throwable) {
        // Failures are ignored
    }
}

/**
 * Unregister a broadcast receiver from the app's local broadcast manager
 */
public fun unregisterReceiver(receiver: BroadcastReceiver) {
    try {
        val appHelper = Global.appHelper
        if (appHelper != null) {
            appHelper.unregisterReceiver(receiver)
        }
    } catch (ignored: Throwable) {
        // Failures are ignored
    }
}
