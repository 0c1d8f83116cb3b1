/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 bytes and returns the
 * ciphertext as one-line Base64; every error propagates to the caller.
 */
package com.cytatec.game.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class F1YXRSA {

    private F1YXRSA() {
    }

    /**
     * 用服务器公钥加密
     *
     * @param data            明文
     * @param publicKeyBase64 Base64 编码的 X.509 公钥
     * @return Base64 编码的密文（RSA/ECB/PKCS1Padding）
     */
    public static String encrypt(String data, String publicKeyBase64) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        // PKCS#1 v1.5 padding is random, so equal inputs give different outputs, and input is
        // capped at the key size minus 11 bytes, e.g. 245 bytes for a 2048-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
