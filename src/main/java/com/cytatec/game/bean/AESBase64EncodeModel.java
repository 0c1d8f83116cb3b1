/*
 * Pairs the ciphertext with the iv needed to decrypt it; both fields are read-only here.
 */
package com.cytatec.game.bean;

/**
 * AES 密文（Base64）及其 iv（Base64）
 */
public class AESBase64EncodeModel {
    private String value;
    private String iv;

    public String getValue() {
        return value;
    }

    public String getIv() {
        return iv;
    }
}
