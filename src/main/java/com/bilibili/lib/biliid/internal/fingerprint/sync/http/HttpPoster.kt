/*
 * post wraps key and ciphertext into a JSON body and queues a PostRunnable on HANDLER. That
 * runnable calls doPost, which runs the request synchronously. Exceptions from doPost propagate to
 * the runnable, and it retries.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import android.os.Handler

import androidx.annotation.WorkerThread

import com.bilibili.api.BiliApiException
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.okretro.BiliApiParseException
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.utils.ExBilowUtil

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Both post and PostRunnable's delayed retries use this handler, so uploads and retries run one at
 * a time on its thread.
 */
internal val HANDLER: Handler = HandlerThreads.getHandler(2)

internal const val MAX_RETRY = 3

private const val TAG = "biliid.httpposter"

@Throws(BiliApiException::class, BiliApiParseException::class, IOException::class)
internal fun doPost(accessKey: String?, jsonStr: String): String? {
    val rawBody = RequestBody.create(MediaType.parse("application/json"),
            jsonStr)
    val service = ServiceGenerator.createService(Service::class.java)
    // execute() blocks the handler thread; if resp is null, doPost returns null.
    val resp = ExBilowUtil.extractResponseData(service.fingerprint(accessKey, rawBody).execute())
    return resp?.buvidServer
}

@WorkerThread
internal fun post(accessKey: String?, key: String, ciphered: String, cb: (String) -> Unit) {
    HANDLER.post(
            PostRunnable(accessKey, PostBodyModel(key, ciphered).toJsonString(), cb)
    )
}
