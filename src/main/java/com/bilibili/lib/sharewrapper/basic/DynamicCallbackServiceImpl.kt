/*
 * Keeps a map from string keys to share callbacks, so a later onCallback with the same key hands
 * its bundle to the callback registered under that key.
 */
package com.bilibili.lib.sharewrapper.basic

import android.os.Bundle
import com.bilibili.moduleservice.share.DynamicCallbackService
import com.bilibili.moduleservice.share.ShareDynamicCallback
import java.util.HashMap
import javax.inject.Singleton

@Singleton
class DynamicCallbackServiceImpl : DynamicCallbackService {

    /**
     * Registering again under an existing key replaces the earlier callback.
     */
    private val callbackMap = HashMap<String, ShareDynamicCallback>()

    override fun onCallback(key: String?, bundle: Bundle?) {
        // A null key, or a key with no registered callback, is ignored.
        if (key == null) return
        val runnable = callbackMap[key]
        runnable?.callback(bundle)
    }

    override fun registerCallback(key: String?, runnable: ShareDynamicCallback?) {
        if (key == null || runnable == null) {
            return
        } else {
            callbackMap[key] = runnable
        }
    }

    override fun unregisterCallback(key: String?) {
        callbackMap.remove(key ?: return)
    }

}
