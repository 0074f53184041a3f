/*
 * The key-fetch answer, which can also encrypt. encryptPassword puts the salt hash before the
 * password and passes the result to encrypt.
 */
package com.bilibili.lib.accounts.model;

import android.util.Base64;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The server's RSA public key (PEM) and the salt hash that goes before a password.
 */
@Keep
public class AuthKey {
    @JSONField(name = "hash")
    public String hash;
    @JSONField(name = "key")
    public String key;

    /**
     * RSA of hash + password, in Base64; the password itself when the key can't be used.
     */
    public String encryptPassword(String password) {
        // A null hash adds nothing, so the text encrypted is just the password.
        String encrypted = encrypt((hash == null ? "" : hash) + password);
        return encrypted == null ? password : encrypted;
    }

    public String encrypt(String plain) {
        try {
            // Strips the PEM BEGIN and END lines and all whitespace, leaving bare Base64 of the
            // X.509 key.
            String pem = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // With PKCS#1 padding, the UTF-8 text can be at most the key size minus 11 bytes. A
            // 2048-bit key allows 245 bytes, and longer input throws, which leads to null.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null or malformed key, ends here in null rather than an
            // exception.
            return null;
        }
    }
}
