/*
 * Callbacks the SDK invokes on the host for login, logout, payment and role-info results.
 */
package com.cytatec.game;

import com.cytatec.game.bean.ExternalBean;

/**
 * SDK 回调，由游戏实现
 */
public interface GameUIListener {

    void loginSuccess(ExternalBean bean);

    void loginFail(String msg);

    void logout();

    /**
     * @param code 1 表示支付成功
     */
    void paySuccess(int code);

    void userCancelPay();

    void setRoleInfoSuccess();
}
