/*
 * Loads an X.509 RSA public key from a PEM stream and encrypts UTF-8 text with it.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.security

import android.util.Base64
import java.io.InputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA with the public key of the fingerprint service (PEM, X.509).
 */
internal object RSA {

    fun loadPublicKey(input: InputStream): PublicKey {
        // use closes the stream even when reading fails.
        val pem = input.use { it.readBytes().toString(Charsets.UTF_8) }
        val der = Base64.decode(pem.replace(Regex("-----[A-Z ]+-----"), "").replace(Regex("\\s"), ""), Base64.DEFAULT)
        // Accepts only the X.509 SubjectPublicKeyInfo form. A bare PKCS#1 "RSA PUBLIC KEY" body
        // fails here.
        return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(der))
    }

    /**
     * Base64 of the RSA (PKCS#1 padding) of the text.
     */
    fun encryptByPublicKey(plain: String, key: PublicKey): String? {
        // PKCS#1 padding limits the input to the key size minus 11 bytes, for example 245 bytes
        // for 2048 bits. Longer text throws, since the shown body never returns null.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
