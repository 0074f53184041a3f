/*
 * Runs one upload on HANDLER and, on any Throwable, reposts itself after a delay from its own
 * back-off policy. An exception thrown by cb lands in the same catch and also triggers a retry. A
 * null or blank id ends the upload without calling cb.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import tv.danmaku.android.log.LogFacade

private const val TAG = "biliid.httpposter"

internal class PostRunnable(private val accessKey: String?,
                            private val jsonStr: String,
                            private val cb: (String) -> Unit) : Runnable {

    private var retry = 0
    private val policy = DEFAULT_POLICY

    override fun run() {
        try {
            val buvidServer = doPost(accessKey, jsonStr)
            LogFacade.infoFormat(TAG, "Fingerprint buvidServer returns %s.", buvidServer)
            if (buvidServer != null && buvidServer.isNotBlank()) {
                //有服务器下发指纹后续操作
                cb(buvidServer)
            }
        } catch (e: Throwable) {
            LogFacade.errorFormat(TAG, "Sync buvidServer exception, message=%s.", e.message)
            // retry counts failures, so with MAX_RETRY 3 the upload runs at most three times:
            // failures 1 and 2 repost, and failure 3 stops.
            if (++retry < MAX_RETRY) {
                LogFacade.verboseFormat(TAG, "Retry with retry=%d.", retry)
                HANDLER.postDelayed(this, policy.getDelay().toLong())
            }
        }
    }
}
