/*
 * Handles the reply to a login request started from a phone-register click listener. On code 0 it
 * closes the main dialog, saves the returned user and its account and password, then opens account
 * selection. Any other code shows the server message and reports the failure to the listener.
 * Transport errors go to the base callback.
 */
package com.cytatec.game.ui;

import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;

final class AccountLoginCallback extends ApiCallback {
    final PhoneRegisterClickListener holder;

    AccountLoginCallback(PhoneRegisterClickListener holder) {
        this.holder = holder;
    }

    public final void onSuccess(Object response) {
        HttpResult result = (HttpResult)response;
        // Only code 0 counts as success, and any other code is treated as a failure carrying its
        // message.
        if(result.getCode() == 0) {
            UserBean user = (UserBean)result.getResult();
            this.holder.outer.mainDialog.dismiss();
            AccountManager.instance.saveUserBean(user);
            AccountManager.instance.saveAccount(user.getAccount(), user.getPassword());
            // The user's authentication flag is passed straight through as the argument to
            // showAccountSelect.
            if(user.getAuthentication()) {
                this.holder.outer.showAccountSelect(true);
            } else {
                this.holder.outer.showAccountSelect(false);
            }
        } else {
            // The alert view may be null, but loginFail is called either way.
            if(this.holder.outer.alertView != null) {
                this.holder.outer.alertView.show("提示", result.getMsg());
            }

            this.holder.outer.listener.loginFail(result.getMsg());
        }

    }

    public final void onError(ApiError.Kind error, Throwable t) {
        super.onError(error, t);
    }
}
