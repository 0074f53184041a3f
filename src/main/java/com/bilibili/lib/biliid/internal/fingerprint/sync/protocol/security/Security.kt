/*
 * Encrypts a byte array with a fresh AES key per call and protects that key with an RSA public key
 * loaded from the app assets, returning both strings as a pair.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.security

import com.bilibili.base.BiliContext
import tv.danmaku.android.log.LogFacade

private const val TAG = "biliid.security"

internal fun encrypt(plain: ByteArray): Pair<String, String> {
    return try {
        // A null application makes !! throw, which the catch turns into an empty pair.
        val context = BiliContext.application()!!
        val key = RSA.loadPublicKey(context.assets.open("rsa_public_key.pem"))
        val tmpKey = AES.generateKeyString()
        // Holds the RSA-encrypted AES key, which becomes the pair's first element.
        val ivString = RSA.encryptByPublicKey(tmpKey, key)
        val cipherString = AES.encrypt(plain, tmpKey)
        // A blank result from either step, or any exception, yields ("", "").
        if (cipherString == null || cipherString.isBlank()
                || ivString == null || ivString.isBlank()) {
            Pair("", "")
        } else {
            Pair(ivString, cipherString)
        }
    } catch (e: Exception) {
        LogFacade.warn(TAG, e.cause)
        Pair("", "")
    }
}
