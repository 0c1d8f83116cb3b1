/*
 * Handles the reply to a top-up order request. Code 0 draws the order's QR image into qrImage,
 * stores the order id on the controller, and starts a repeating CurrentOrderPollTask on a new
 * Timer that the controller keeps. Any other code only shows the server message as a toast.
 */
package com.cytatec.game.ui;

import android.widget.ImageView;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.PayOrder;

import java.util.Timer;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;

// 充值订单创建回调
final class QrCodeCallback extends ApiCallback {

    final DialogController outer;
    final ImageView qrImage;

    QrCodeCallback(DialogController outer, ImageView qrImage) {
        this.outer = outer;
        this.qrImage = qrImage;
    }

    @Override
    public final void onSuccess(Object result) {
        HttpResult outerResult = (HttpResult) result;
        if (outerResult.getCode() == 0) {
            //显示订单图片，将订单号保存到refreshToken，并启动定时器
            PayOrder data = (PayOrder) outerResult.getResult();
            qrImage.setImageBitmap(DialogController.decodeImage(data.getOrderStr()));
            outer.qrOrderId = data.getOrderId();
            //开启一个定时器
            outer.timer = new Timer();
            outer.timerTask = new CurrentOrderPollTask(outer);
            // Timer runs the task on its own background thread, first after POLL_DELAY_MS and then
            // every POLL_PERIOD_MS until it is cancelled.
            outer.timer.schedule(outer.timerTask, DialogController.POLL_DELAY_MS, DialogController.POLL_PERIOD_MS);
        } else {
            ToastUtil.show(outerResult.getMsg());
        }
    }

    @Override
    public final void onError(ApiError.Kind error, Throwable t) {
        super.onError(error, t);
    }
}
