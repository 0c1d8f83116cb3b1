/*
 * Receives the server reply to a request whose callback is built with a SendCodeClickListener and
 * a CodeCountDownTimer, and reaches the dialog's alertView through parent.outer.
 */
package com.cytatec.game.ui;

import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.util.CodeCountDownTimer;
import com.cytatec.game.util.StringUtil;

/**
 * Handles a server reply. A non-zero code ends the caller's wait through CodeCountDownTimer, and the
 * reply message is shown in either case.
 */
final class ApiResultCallback extends ApiCallback {
    final SendCodeClickListener parent;
    final CodeCountDownTimer callback;

    ApiResultCallback(SendCodeClickListener parent, CodeCountDownTimer callback) {
        super();
        this.parent = parent;
        this.callback = callback;
    }

    private void handleResult(SimpleBean result) {
        if (!StringUtil.isEqual("0", result.getCode())) {
            this.callback.onFinish();
        }

        if (this.parent.outer.alertView != null) {
            this.parent.outer.alertView.show("提示", result.getMsg());
        }
    }

    /**
     * A failed request also calls onFinish on the timer after the base ApiCallback handling, so
     * only a successful reply with code "0" leaves onFinish uncalled.
     */
    @Override
    public final void onError(ApiError.Kind kind, Throwable error) {
        super.onError(kind, error);
        this.callback.onFinish();
    }

    @Override
    public final void onSuccess(Object data) {
        // The cast assumes that the request's reply type is SimpleBean.
        SimpleBean result = (SimpleBean) data;
        if (!StringUtil.isEqual("0", result.getCode())) {
            this.callback.onFinish();
        }

        // No message is shown if alertView is null.
        if (this.parent.outer.alertView != null) {
            this.parent.outer.alertView.show("提示", result.getMsg());
        }
    }
}
