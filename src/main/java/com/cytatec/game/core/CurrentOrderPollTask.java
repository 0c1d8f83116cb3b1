package com.cytatec.game.core;

import android.text.TextUtils;

import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;

import java.util.TimerTask;

// 定时查询当前订单的支付状态
final class CurrentOrderPollTask extends TimerTask {
    final SdkManager outer;

    CurrentOrderPollTask(SdkManager outer) {
        this.outer = outer;
    }

    public void run() {
        if (!TextUtils.isEmpty(this.outer.refreshToken)
                && this.outer.currentDialog != null) {
            final UserBean curUser = UserData.Cache.getUser();
            ApiClient.getInstance()
                    .queryOrderStatus(RequestParams.orderQuery(this.outer.refreshToken,
                            curUser.getUserID(), "pay"))
                    .subscribe(new PayStatusCallback(this.outer));
        }
    }
}
