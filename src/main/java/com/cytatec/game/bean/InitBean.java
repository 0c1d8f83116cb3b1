/*
 * Read-only holder; data must be Base64-decoded before it can be read as an AESBase64EncodeModel.
 */
package com.cytatec.game.bean;

/**
 * 初始化返回，data 为 Base64 编码的 AESBase64EncodeModel
 */
public class InitBean {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
