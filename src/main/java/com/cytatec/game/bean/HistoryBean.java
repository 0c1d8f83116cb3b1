/*
 * Account and password pair in public mutable fields, both set by the constructor.
 */
package com.cytatec.game.bean;

/**
 * 登录历史中的一条账号
 */
public class HistoryBean {
    public String account;
    public String password;

    public HistoryBean(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
