/*
 * Looks up config values by key, decrypting stored Base64 ciphertext with AES, and caches each
 * result, hits and misses alike, until the data version changes.
 */
package com.bilibili.lib.blconfig.internal

import java.util.HashMap
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.ByteString

internal class ConfigSource(private val context: TypedContext) : (String, String?) -> String? {
    internal val mCache = HashMap<String, String>()

    init {
        // Each new data version empties the cache, so the next lookups reread storage.
        context.dataVersionPublisher.subscribe {
            synchronized(this) {
                mCache.clear()
            }
        }
    }

    @Synchronized
    override fun invoke(key: String, defVal: String?): String? {
        // Reads local preferences when useLocalData is set, else the prebuilt config. A missing or
        // undecryptable value becomes HOLDER and is cached, so a key absent on the first call
        // returns defVal again later without touching storage; defVal itself is never cached.
        return (mCache[key] ?: (if (context.useLocalData)
            context.dataSp.getString(key, null)
        else
            context.envContext.preBuiltConfig[key])
                ?.let {
                    decryptFrom64(it)?.run { String(this) } ?: HOLDER
                } ?: HOLDER)
                .also { mCache[key] = it }
                .let { if (it !== HOLDER) it else defVal }
    }

    companion object {
        /**
         * Built with a constructor so the identity check in invoke cannot match a real decrypted
         * value with the same text.
         */
        val HOLDER = String(charArrayOf('h', 'o', 'l', 'd'))

        // Placeholder for the 16-byte AES key; the same bytes serve as the IV.
        private val keyBytes: ByteArray = ByteArray(16)

        private var MODE = "AES/CBC/PKCS7Padding"
        private val KEY = SecretKeySpec(keyBytes, "AES")
        private val SPEC = IvParameterSpec(keyBytes)

        fun decryptFrom64(input64: String): ByteArray? {
            return ByteString.decodeBase64(input64)?.toByteArray()?.run {
                try {
                    Cipher.getInstance(MODE).apply {
                        init(Cipher.DECRYPT_MODE, KEY, SPEC)
                    }.doFinal(this)
                } catch (e: Exception) {
                    null
                }
            }
        }

        fun encryptTo64(input: ByteArray): String? {
            try {
                return Cipher.getInstance(MODE).apply {
                    init(Cipher.ENCRYPT_MODE, KEY, SPEC)
                }.doFinal(input).let { ByteString.of(it, 0, it.size).base64() }
            } catch (e: Exception) {
                return null
            }
        }
    }
}
