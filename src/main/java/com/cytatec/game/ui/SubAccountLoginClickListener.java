package com.cytatec.game.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.cytatec.game.bean.SubAccountInfoBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;

/** 子账号登录点击监听器 */
final class SubAccountLoginClickListener implements View.OnClickListener {
    final DialogController this$0;
    final RelativeLayout val$layout;
    /**
     * This user was read when the row was tapped, not when login is clicked.
     */
    final UserBean val$user;
    final SubAccountInfoBean.DataBean val$selectedAccount;

    SubAccountLoginClickListener(DialogController this$0,
                                  RelativeLayout layout, UserBean user,
                                  SubAccountInfoBean.DataBean selectedAccount) {
        this.this$0 = this$0;
        this.val$layout = layout;
        this.val$user = user;
        this.val$selectedAccount = selectedAccount;
    }

    @Override
    public void onClick(View v) {
        // The panel closes before the request is sent, so it stays closed whatever the result.
        val$layout.setVisibility(View.GONE);
        // 登录子账号
        ApiClient.getService().loginSubAccount(
                RequestParams.subAccountParams(
                        val$user.getUserID(), "" + val$selectedAccount.getId(),
                        "" + val$selectedAccount.getAccount(), val$user.getAdminToken())
        ).enqueue(new SubAccountLoginResultCallback(this));
    }
}
