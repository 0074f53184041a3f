/*
 * Encrypts bytes with AES in CBC mode under a freshly generated 16-character key and returns that
 * key with the uppercase hex ciphertext. encrypt(plain) builds the key from the configurable
 * LETTER set, passes its bytes to the two-argument encrypt, then hex-encodes the result.
 */
package com.bilibili.lib.accounts.utils

import com.bilibili.lib.accounts.AccountConfig
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private val LETTER = AccountConfig.config("account.aes_letter", "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")!!

private const val CIPHER_MODE = "AES/CBC/PKCS5Padding"

fun encrypt(plain: ByteArray): Pair<String, String?> {
    val key = createAesKey(16)
    val cipher = encrypt(plain, key.toByteArray())
    return Pair(key, byte2hex(cipher))
}

/**
 * Builds the key by drawing length characters from LETTER with SecureRandom; callers get a string
 * and convert it to bytes themselves.
 */
private fun createAesKey(length: Int): String {
    val random = SecureRandom()
    val stringBuffer = StringBuffer()
    for (i in 0 until length) {
        stringBuffer.append(LETTER[random.nextInt(LETTER.length - 1)])
    }
    return stringBuffer.toString()
}

/**
 * Gives two uppercase hex digits per byte, zero-padded, so bytes 10 and -1 become "0A" and "FF";
 * null input yields null.
 */
private fun byte2hex(b: ByteArray?): String? {
    if (b == null) {
        return null
    }
    val buffer = StringBuffer(b.size * 2)
    for (aB in b) {
        val value = aB.toInt() and 255
        val hexValue = Integer.toHexString(value) // int->hex
        if (hexValue.length == 1) {
            buffer.append("0")
        }
        buffer.append(hexValue)
    }
    return buffer.toString().uppercase(Locale.getDefault())
}

/**
 * The key bytes serve as both AES key and IV, so the key must be 16 bytes long; any failure is
 * printed and null is returned, which leaves the hex part of the Pair null.
 */
fun encrypt(content: ByteArray?, key: ByteArray): ByteArray? {
    try {
        val iv = IvParameterSpec(key)
        val cipher = Cipher.getInstance(CIPHER_MODE)
        val sKeySpec = SecretKeySpec(key, "AES")
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, iv)
        return cipher.doFinal(content!!)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
