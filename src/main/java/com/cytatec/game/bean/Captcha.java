/*
 * Read-only holder; data still carries the data-URI prefix, which must be stripped before Base64
 * decoding.
 */
package com.cytatec.game.bean;

/**
 * 图片验证码：key 随验证码提交，data 形如 "data:image/png;base64,内容"
 */
public class Captcha {
    private String key;
    private String data;

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
