/*
 * Handles the login reply. On code 0 it saves the credentials to history and to AccountManager,
 * closes the main dialog and opens account selection with the user's authentication flag. On any
 * other code it shows the server message in alertView, if there is one, and reports the failure to
 * the listener.
 */
package com.cytatec.game.ui;

import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.Itallowsyoutocpe.PrefsUtil;
import com.cytatec.game.net.ApiError;

/**
 * 登录结果回调
 * 处理登录接口的响应结果
 */
final class LoginResultCallback extends ApiCallback {
    final LoginClickListener parent;
    final String account;
    final String password;

    LoginResultCallback(LoginClickListener parent, String account, String password) {
        this.parent = parent;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onError(ApiError.Kind e, Throwable t) {
        super.onError(e, t);
    }

    @Override
    public void onSuccess(Object o) {
        // The unchecked cast assumes the login request yields an HttpResult of UserBean; any other
        // reply type throws ClassCastException.
        HttpResult<UserBean> response = (HttpResult<UserBean>) o;
        int code = response.getCode();
        if (code == 0) {
            // 登录成功
            UserBean user = response.getResult();

            // 自动存储用户名和密码
            PrefsUtil.saveHistory(account, password);

            parent.outer.mainDialog.dismiss();
            // 单例存储用户信息
            AccountManager.instance.saveUserBean(user);
            // 单例存储用户名和密码（用于其它功能）
            AccountManager.instance.saveAccount(account, password);

            // AccountManager already holds the new user and account when the authentication handler
            // runs.
            if (user.getAuthentication()) {// 已经认证过
                parent.outer.showAccountSelect(true);
            } else {
                // 未认证
                parent.outer.showAccountSelect(false);
            }
        } else {
            // 登录失败
            if (parent.outer.alertView != null) {
                parent.outer.alertView.show("提示", response.getMsg());
            }
            // loginFail runs even when alertView is null, so the listener hears of every non-zero
            // code.
            parent.outer.listener.loginFail(response.getMsg());
        }
    }
}
