/*
 * Encrypts a string with AES in CBC mode with PKCS7 padding and returns the ciphertext as Base64
 * without line breaks. The key and IV are the UTF-8 bytes of strings supplied by the caller.
 */
package cn.dravanor.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    //算法/模式/补码方式
    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";

    /**
     * 获取密钥
     */
    private static Key getSecretKey(String aesKey) {

        byte[] bytes = null;
        try {
            // AES needs the UTF-8 byte length here to be 16, 24 or 32. Any other length makes
            // cipher.init throw, and encryptAes then returns null.
            bytes = aesKey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Key key = new SecretKeySpec(bytes, "AES");

        return key;
    }

    /**
     * AES加密字符串
     * @param aesKey  密钥
     * @param clearText  要加密的字符串
     * @param aesIvParameter 要偏移的字符串
     * @return Base64编码的密文，失败时返回null
     */
    public static String encryptAes(final String aesKey, final String clearText, final String aesIvParameter) {
        try {
            Key key =  getSecretKey(aesKey);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV must be exactly 16 bytes, the AES block size, once encoded as UTF-8.
            IvParameterSpec iv = new IvParameterSpec(aesIvParameter.getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            final byte[] finalText = cipher.doFinal(clearText.getBytes("UTF-8"));

            return Base64.encodeToString(finalText, Base64.NO_WRAP);
        } catch (final Exception e) {
            // Every failure returns null, including a bad key or IV length and null arguments.
            return null;
        }
    }

}
