package com.cytatec.game.core;

import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.HttpCallback;

final class AccountLoginCallback extends HttpCallback {
    final AccountLoginHandler holder;

    AccountLoginCallback(AccountLoginHandler holder) {
        this.holder = holder;
    }

    public final void onSuccess(Object response) {
        HttpResult result = (HttpResult)response;
        if(result.getCode() == 0) {
            UserBean user = (UserBean)result.getResult();
            this.holder.outer.loginDialog.dismiss();
            UserData.Cache.saveUser(user);
            UserData.Cache.saveAccount(user.getAccount(), user.getPassword());
            if(user.getAuthentication()) {
                this.holder.outer.onLoginSuccess(true);
            } else {
                this.holder.outer.onLoginSuccess(false);
            }
        } else {
            if(this.holder.outer.tipDialog != null) {
                this.holder.outer.tipDialog.show("提示", result.getMsg());
            }

            this.holder.outer.sdkListener.loginFail(result.getMsg());
        }

    }

    public final void onError(RequestError.Kind error, Throwable t) {
        super.onError(error, t);
    }
}
