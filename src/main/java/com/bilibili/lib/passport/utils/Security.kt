/*
 * Encrypts bytes with AES/CBC/PKCS5Padding under a fresh random 16-character alphanumeric string
 * that serves as both key and IV. It returns that string together with the ciphertext as uppercase
 * hex.
 */
package com.bilibili.lib.passport.utils

import java.security.SecureRandom
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Builds a string of length characters, each drawn uniformly from LETTER with SecureRandom.
 */
private fun createAesKey(length: Int): String {
    val random = SecureRandom()
    val sb = StringBuffer()
    var i = 0
    while (i < length) {
        sb.append(LETTER[random.nextInt(LETTER.length)])
        i++
    }
    return sb.toString()
}

fun encrypt(plain: ByteArray): Pair<String?, String?> {
    // Sixteen single-byte ASCII characters give a 16-byte AES-128 key and a 16-byte IV.
    val ivRandom = createAesKey(16)
    val randomIv = ivRandom.toByteArray()
    // This is null on cipher failure, which makes the second element of the pair null.
    val encrypt = encrypt(plain, randomIv)
    val encryptData = byte2hex(encrypt)
    return Pair(ivRandom, encryptData)
}

private fun byte2hex(b: ByteArray?): String? {
    if (b == null) {
        return null
    }
    val sb = StringBuffer(b.size * 2)
    for (element in b) {
        // Masking makes negative bytes unsigned: -1 becomes 255 and prints as FF, while 10 prints
        // as a and is padded to 0A.
        var v = element.toInt() and 0xff
        val hv = Integer.toHexString(v)
        if (hv.length == 1) {
            sb.append("0")
        }
        sb.append(hv)
    }
    return sb.toString().uppercase(Locale.getDefault())
}

fun encrypt(content: ByteArray?, key: ByteArray): ByteArray? {
    try {
        val keySpec = IvParameterSpec(key)
        val cipher = Cipher.getInstance(CIPHER_MODE)
        val skeySpec = SecretKeySpec(key, AES)
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, keySpec)
        return cipher.doFinal(content!!)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

private const val CIPHER_MODE = "AES/CBC/PKCS5Padding"
private const val AES = "AES"
private const val LETTER = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
