/*
 * A TimerTask that, on each run, asks the server for the pay status of the QR order held by
 * DialogController. It hands the reply to PayStatusCallback, which stops the timer once payment
 * succeeds.
 */
package com.cytatec.game.ui;

import android.text.TextUtils;

import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;

import java.util.TimerTask;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;

// 定时查询当前订单的支付状态
final class CurrentOrderPollTask extends TimerTask {
    final DialogController outer;

    CurrentOrderPollTask(DialogController outer) {
        this.outer = outer;
    }

    public void run() {
        // It polls only while an order id exists and the QR dialog is open. Cancel and success
        // clear both, so later runs send nothing.
        if (!TextUtils.isEmpty(this.outer.qrOrderId)
                && this.outer.currentDialog != null) {
            final UserBean curUser = AccountManager.instance.getUserBean();
            ApiClient.getService()
                    .checkOrder(RequestParams.orderParams(this.outer.qrOrderId,
                            curUser.getUserID(), "pay"))
                    .enqueue(new PayStatusCallback(this.outer));
        }
    }
}
