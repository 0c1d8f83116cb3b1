/*
 * Decrypts a Base64 AES/CBC/PKCS5Padding ciphertext into a UTF-8 string, taking the key and IV as
 * UTF-8 text, and turns every failure into a null return after printing the stack trace.
 */
package com.cytatec.game.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class F1YXAESUtils {

    private F1YXAESUtils() {
    }

    /**
     * AES/CBC/PKCS5Padding 解密
     *
     * @param key         16 位密钥
     * @param valueBase64 Base64 编码的密文
     * @param iv          16 位 iv
     * @return 明文，解密失败时为 null
     */
    public static String decrypt(String key, String valueBase64, String iv) {
        // Key bytes must number 16, 24 or 32 and the IV 16, or init throws; that, bad Base64, a
        // wrong key surfacing as a padding error, or a null argument all end in the catch.
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.decode(valueBase64, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
