/*
 * Forwards each broadcast to BLPrefManager, which ignores intents from its own process and applies
 * the changed keys.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BLSPReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BLPrefManager.dispatchKeysChangedIntent(context, intent)
    }
}
