/*
 * Keeps the signed-in user's profile, saved credentials, auto-login flag and floating-window
 * position in the app's preferences through PrefsUtil. The profile is one UserBean that Gson turns
 * into JSON, which is then Base64-encoded and stored under a single key. Each profile setter reads
 * the whole bean with getUserBean, changes one or two fields and writes it all back with
 * saveUserBean. Account and password are kept under their own keys, apart from the bean. The
 * logged-in flag exists only in memory on the shared instance.
 */
package com.cytatec.game.Itallowsyoutocpe;

import android.text.TextUtils;

import com.cytatec.game.bean.UserBean;
import com.google.gson.Gson;

public final class AccountManager {

    //json序列化保存bean
    private String userBeanKey = "UserBean";
    public String autoLoginKey = "autoLogin";
    public String accountKey = "account";
    public String passwordKey = "psw";
    private String tokenKey = "token";
    /**
     * Default returned by getAccount and getPassword when their key has never been written.
     */
    private String defaultValue = "";
    private int counter = 0;
    /**
     * Shared instance created when the class loads; the in-memory loggedIn flag is only meaningful
     * on this object.
     */
    public static AccountManager instance = new AccountManager();
    /**
     * Not written to preferences by any method here, so it starts false in each new process.
     */
    public boolean loggedIn;

    /*
     * 保存subId
     */
    private void saveSubAccountId(int subAccountId) {
        // Read-modify-write of the stored bean: fields set by other calls are kept because the
        // full bean is reloaded first.
        UserBean b = getUserBean();
        b.setSubAccountId(subAccountId);
        saveUserBean(b);
    }

    /**
     * 保存token
     */
    private void saveToken(String token) {
        UserBean b = getUserBean();
        b.setToken(token);
        saveUserBean(b);
    }
    /*
     *清除token
     */
    private void clearToken() {
        UserBean b = getUserBean();
        b.setToken("");
        saveUserBean(b);
    }
    /**
     * 获取悬浮窗X位置
     */

    private static int getPositionX() {
        // PrefsUtil.getInt returns -1 when no position has been saved yet.
        return PrefsUtil.getInt("positonX");
    }


    /*
     * 保存子账号
     */
    private void saveSubAccountName(String accountName) {
        UserBean b = getUserBean();
        b.setSubAccountName(accountName);
        saveUserBean(b);
    }

    /*
     *是否已经登录
     */
    private boolean isLoggedIn() {
        return loggedIn;
    }
    /*
     * 清除电话号码
     */
    private void clearPhoneNum() {
        UserBean b = getUserBean();
        b.setPhoneNum("");
        saveUserBean(b);
    }

    /**
     * 保存悬浮窗Y位置
     */
    private static void savePositionY(int y) {
        PrefsUtil.putInt("positonY", y);
    }
    /*
     * 保存自动登陆
     */
    private void saveAutoLogin(Boolean auto) {

        PrefsUtil.put(autoLoginKey, auto);
    }

    /*
     * 保存email
     */
    private void saveEmail(String eMail) {
        UserBean b = getUserBean();
        b.seteMail(eMail);
        saveUserBean(b);
    }

    /**
     * Clears the in-memory flag, replaces the stored profile with a fresh bean and blanks account
     * and password. The auto-login flag and login history are left as they are.
     */
    public final void logout() {
        setLoggedIn(false);
        saveUserBean(new UserBean(""));
        saveAccount("", "");
    }

    private void setLoggedIn(boolean loggedIn){
        this.loggedIn=loggedIn;
    }

    private static void savePositionX(int x) {
        PrefsUtil.putInt("positonX", x);
    }

    /*
     * 保存用户UserBean
     */
    private void saveBean(UserBean userBean) {
        saveUserBean(userBean);
    }
    /**
     * 保存手机号码
     */
    private void savePhoneNum(String phoneNum) {
        UserBean b = getUserBean();
        b.setPhoneNum(phoneNum);
        saveUserBean(b);
    }
    /*
     * 获取password
     */
    private String getPassword() {
        return PrefsUtil.getString(this.passwordKey, defaultValue);
    }

    /**
     * 获取悬浮窗Y位置
     */

    private static int getPositionY() {
        return PrefsUtil.getInt("positonY");
    }

    /*
     * 清除Email
     */
    private void clearEmail() {
        UserBean b = getUserBean();
        b.seteMail("");
        saveUserBean(b);
    }
    /*
     * 获取account
     */
    private String getAccount() {
        return PrefsUtil.getString(this.accountKey, defaultValue);
    }

    /**
     * 获得userbean并且把数据转换好
     */
    public final UserBean getUserBean() {
        // Decodes with the same Base64 flag that saveUserBean encodes with. When nothing is
        // stored, the decoded text is empty and a fresh bean is returned instead of being parsed.
        String beanJson = new String(android.util.Base64.decode(PrefsUtil.getString(this.userBeanKey, "").getBytes(), android.util.Base64.DEFAULT));
        if (!TextUtils.isEmpty(beanJson)) {
            return new Gson().fromJson(beanJson, UserBean.class);
        } else {
            return new UserBean("");
        }
    }

    /**
     * 保存userbean
     */
    public final void saveUserBean(UserBean userBean) {
        String beanJson = new Gson().toJson(userBean);
        // DEFAULT encoding inserts line breaks into long output, and decoding with DEFAULT in
        // getUserBean accepts them.
        String encoded = android.util.Base64.encodeToString(beanJson.getBytes(), android.util.Base64.DEFAULT);
        PrefsUtil.put(this.userBeanKey, encoded);
    }

    /*
     * 保存account
     */
    public final void saveAccount(String account, String password) {
        // Both values are stored as plain strings, so logout can blank them by passing empty
        // strings.
        PrefsUtil.put(this.accountKey, account);
        PrefsUtil.put(this.passwordKey, password);
    }

    /**
     * 自动登录
     */
    public final Boolean getAutoLogin() {
        // Defaults to true, so auto-login is on until saveAutoLogin stores false.
        return PrefsUtil.getBoolean(autoLoginKey, true);
    }


    /*
     * 保存realName&idNumber
     */
    public final void saveRealName(String realName, String idNumber) {
        UserBean b = getUserBean();
        b.setRealName(realName);
        // Both fields go into the same bean and are written in one save.
        b.setIdNumber(idNumber);
        saveUserBean(b);
    }

    /*
     * 实名认证
     */
    public final void certify() {
        UserBean b = getUserBean();
        // Sets the two flags together in one write, so they are never stored half-updated by this
        // call.
        b.setAuthentication(false);
        b.setIscertify(true);
        saveUserBean(b);
    }

}
