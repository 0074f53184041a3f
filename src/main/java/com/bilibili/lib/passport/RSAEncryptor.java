/*
 * Encrypts a string with an RSA public key given as Base64 X.509 text, using PKCS#1 v1.5 padding,
 * and can Base64-encode the result.
 */
package com.bilibili.lib.passport;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

class RSAEncryptor {

    @SuppressLint({"TrulyRandom", "DefaultCharset"})
    static byte[] encrypt(String passWord, String appPublicKey) {
        try {
            byte[] decoded = Base64.decode(appPublicKey.getBytes(), Base64.DEFAULT);
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // The password bytes use the platform default charset. Any failure, including a bad
            // key or input too long for the key, returns null.
            return cipher.doFinal(passWord.getBytes());
        } catch (Exception ignored) {
        }
        return null;
    }

    static String encrypt2Base64(String passWord, String appPublicKey) {
        byte[] bytes = encrypt(passWord, appPublicKey);
        if (bytes != null) {
            // Base64.DEFAULT wraps lines, so the returned text contains line breaks. A null from
            // encrypt passes through as null.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return null;
    }
}
