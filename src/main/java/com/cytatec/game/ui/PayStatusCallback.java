package com.cytatec.game.ui;

import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.util.StringUtil;

// 支付状态回调
final class PayStatusCallback extends ApiCallback {

    final DialogController outer;

    PayStatusCallback(DialogController outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(Object result) {
        final String code = ((SimpleBean) result).getCode();
        // A reply that arrives after the user closed the QR dialog is dropped; the cancel was
        // already reported.
        if (StringUtil.isEqual("0", code) && this.outer.currentDialog != null) {
            this.outer.listener.paySuccess(1);
            this.outer.currentDialog.dismiss();
            this.outer.currentDialog = null;
            this.outer.qrOrderId = null;
            if (this.outer.timer != null) {
                this.outer.timer.cancel();
            }
        }
    }
}
