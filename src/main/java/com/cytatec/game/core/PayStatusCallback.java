package com.cytatec.game.core;

import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.HttpCallback;

// 支付状态回调
final class PayStatusCallback extends HttpCallback {

    final SdkManager outer;

    PayStatusCallback(SdkManager outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(Object result) {
        final String code = ((SimpleBean) result).getCode();
        if (StringUtil.isEqual("0", code)) {
            this.outer.sdkListener.paySuccess(1);
            this.outer.currentDialog.dismiss();
            this.outer.currentDialog = null;
            this.outer.refreshToken = null;
            if (this.outer.timer != null) {
                this.outer.timer.cancel();
            }
        }
    }
}
