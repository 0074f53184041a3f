/*
 * Serializes the local id and data, encrypts the result, and hands key and ciphertext to post,
 * which queues the upload on a background handler and later calls cb with the server's id.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync

import androidx.annotation.WorkerThread

import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.lib.biliid.internal.fingerprint.sync.http.post
import com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.security.encrypt
import com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.serialize
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper

@WorkerThread
internal fun sync(buvidLocal: String, raw: Data,
                  cb: (String) -> Unit) {

    val accessKey = BiliIdRuntimeHelper.instance!!.accessKey()
    val content = serialize(buvidLocal, raw)
    val (key, ct) = encrypt(content)
    // A blank key or ciphertext ends the sync silently, and cb is never called.
    if (key.isBlank() || ct.isBlank()) {
        return
    }
    post(accessKey, key, ct, cb)
}
