/*
 * Mutable record of the logged-in user, created with only a user id. Account, password, admin
 * token and isCoupon have getters only. Token, the sub-account fields, phone, email, real name, ID
 * number and both flags have setters.
 */
package com.cytatec.game.bean;

/**
 * 登录用户。authentication 为 true 表示还需实名认证，subAccountId 为当前小号
 */
public class UserBean {
    private String userID;
    private String account;
    private String password;
    private String token;
    private String adminToken;
    /**
     * 0 until setSubAccountId is called; as an int it has no null state.
     */
    private int subAccountId;
    private String subAccountName;
    private String phoneNum;
    private String eMail;
    private String realName;
    private String idNumber;
    /**
     * Primitive booleans default to false, so a new user reads as not needing real-name
     * verification until this is set.
     */
    private boolean authentication;
    /**
     * Kept apart from authentication; it starts false and changes only through setIscertify.
     */
    private boolean iscertify;
    /**
     * Primitive int with a getter only, so it stays at its default of 0 unless filled without a
     * setter.
     */
    private int isCoupon;

    public UserBean(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAdminToken() {
        return adminToken;
    }

    public int getSubAccountId() {
        return subAccountId;
    }

    public void setSubAccountId(int subAccountId) {
        this.subAccountId = subAccountId;
    }

    public String getSubAccountName() {
        return subAccountName;
    }

    public void setSubAccountName(String subAccountName) {
        this.subAccountName = subAccountName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    /**
     * Uses get rather than is for a boolean, unlike isIscertify below.
     */
    public boolean getAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public boolean isIscertify() {
        return iscertify;
    }

    public void setIscertify(boolean iscertify) {
        this.iscertify = iscertify;
    }

    public int getIsCoupon() {
        return isCoupon;
    }
}
