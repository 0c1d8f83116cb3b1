/*
 * Starts a login as the chosen sub-account. It sends the main user's id, the row's id and name and
 * the admin token, and SubAccountLoginResultCallback handles the reply.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.cytatec.game.bean.SubAccountInfoBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;

/** 子账号登录点击监听器 */
final class SubAccountLoginClickListener implements View.OnClickListener {
    final DialogController outer;
    final RelativeLayout layout;
    final UserBean user;
    final SubAccountInfoBean.DataBean selectedAccount;

    SubAccountLoginClickListener(DialogController outer,
                                  RelativeLayout layout, UserBean user,
                                  SubAccountInfoBean.DataBean selectedAccount) {
        this.outer = outer;
        this.layout = layout;
        this.user = user;
        this.selectedAccount = selectedAccount;
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden before the request is sent; the "" + concatenation below turns the
        // row id into a string and a null account name into the text null.
        layout.setVisibility(View.GONE);
        // 登录子账号
        ApiClient.getService().loginSubAccount(
                RequestParams.subAccountParams(
                        user.getUserID(), "" + selectedAccount.getId(),
                        "" + selectedAccount.getAccount(), user.getAdminToken())
        ).enqueue(new SubAccountLoginResultCallback(this));
    }
}
