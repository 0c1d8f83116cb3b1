/*
 * Holds user id, phone and email as strings, with getters only.
 */
package com.cytatec.game.bean;

/**
 * 找回密码时账号绑定的手机和邮箱
 */
public class SafeBean {
    private String userID;
    private String phone;
    private String email;

    public String getUserID() {
        return userID;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
