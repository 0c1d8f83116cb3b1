/*
 * Public mutable fields with no accessors; HostActivity reads token directly.
 */
package com.cytatec.game.bean;

/**
 * 登录成功时交给游戏的信息
 */
public class ExternalBean {
    public String account;
    public String token;
    public String userID;
    public String pi;
    public String msg;
}
