/*
 * Builds and checks a 64-character local fingerprint string. calculateV2 joins three parts: an MD5
 * of the legacy buvid plus the collected model and band values, a 14-digit local timestamp, and a
 * random salt. It then appends a two-hex-digit checksum made by check. fingerprintV2Style tests
 * only the length of a stored value. fingerprintV2Valid also requires the stored brand and model
 * to match the current device.
 */
package com.bilibili.lib.biliid.internal.fingerprint.algorithm

import android.net.Uri
import android.os.Build
import com.bilibili.commons.RandomUtils
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.internal.fingerprint.data.Protocol
import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.lib.biliid.utils.asHex
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats local time as 14 digits, such as 20180816095800, using the default locale.
 */
private val SDF = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())

/**
 * The body length before the checksum, in characters: 32 MD5 hex + 14 timestamp + 16 salt hex =
 * 62, when asHex gives two digits per byte.
 */
internal const val LOCAL_FINGERPRINT_V2_ENTITY = 62

/**
 * The full length: the 62-character body plus 2 checksum digits.
 */
internal const val LOCAL_FINGERPRINT_V2_LEN = 64

internal const val SALT_BYTES = 8

internal const val MD5_BYTES = 16

internal const val CHECK_MASK = 256

internal fun calculateV2(buvidLegacy: String, data: Data): String {
    // 123e4567e89b021345789abcdef02341
    val md5 = md5(buvidLegacy, data).asHex()

    // 20180816095800
    val now = ts()

    // 8 random bytes, so two entries made in the same second still differ.
    val salt = salt().asHex()

    // md5+ts+salt
    val v = md5 + now + salt

    // add v with check
    return v + check(v)
}

private fun md5(buvidLegacy: String, data: Data): ByteArray {
    // A missing model or band entry is joined as the text "null", so the hash still has a defined
    // input.
    return md5(buvidLegacy + data.main[Protocol.MODEL] + data.main[Protocol.BAND])
}

private fun salt(): ByteArray {
    return RandomUtils.nextBytes(SALT_BYTES)
}

private fun ts(): String {
    return SDF.format(Date(System.currentTimeMillis()))
}

fun check(fpEntity: String): String {
    var sum = 0
    // Reads the string two hex digits at a time. For a 62-character body, i runs 0, 2, …, 60,
    // which gives 31 pairs. An empty string skips the loop and yields "00".
    for (i in 0..minOf(fpEntity.length - 1, LOCAL_FINGERPRINT_V2_ENTITY) step 2) {
        sum += fpEntity.substring(i, i + 2).toInt(16)
    }
    // Keeps the low byte as two lowercase hex digits. For example, "ff0a" sums to 255 + 10 = 265,
    // and 265 % 256 = 9, which gives "09".
    return String.format("%02x", sum % CHECK_MASK)
}

private fun md5(input: String): ByteArray {
    return try {
        val md5 = MessageDigest.getInstance("MD5")
        md5.digest(input.toByteArray(Charset.forName("UTF-8")))
    } catch (e: Exception) {
        // On failure it still returns MD5_BYTES bytes, so the hex part keeps its 32-character
        // width.
        ByteArray(MD5_BYTES)
    }
}

fun fingerprintV2Style(localValue: String?): Boolean {
    // Null gives null == 64, which is false. The content is not checked.
    return localValue?.length == LOCAL_FINGERPRINT_V2_LEN
}

fun fingerprintV2Valid(em: EnvironmentManager): Boolean {
    // Brand and model are compared in Uri.encode form, so the stored values must have been saved
    // in that encoded form.
    return fingerprintV2Style(em.buvidLocal)
            && Uri.encode(Build.BRAND).equals(em.getValue(Protocol.BRAND))
            && Uri.encode(Build.MODEL).equals(em.getValue(Protocol.MODEL))
}
