/*
 * Holds the AES key helpers. generateKeyString makes a random 16-letter key, and encrypt uses that
 * key's UTF-8 bytes both as the AES key and as the CBC IV.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.security

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC with a 16-character key that is also the IV.
 */
internal object AES {

    private const val LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    fun generateKeyString(): String {
        val random = SecureRandom()
        // Draws 16 letters from the 62 in LETTERS with SecureRandom. They are ASCII, so the key is
        // 16 bytes, which means AES-128.
        return (1..16).map { LETTERS[random.nextInt(LETTERS.length)] }.joinToString("")
    }

    /**
     * Base64 of the ciphertext.
     */
    fun encrypt(plain: ByteArray, key: String): String? {
        // A key whose UTF-8 form is not 16, 24 or 32 bytes long makes init throw. The IV must also
        // be exactly 16 bytes, so in practice only 16-byte keys work.
        val bytes = key.toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(bytes, "AES"), IvParameterSpec(bytes))
        // Failures throw rather than return null, and the Base64 result has no line breaks.
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP)
    }
}
