/*
 * Receives the server reply to a request whose callback is built with a ResetCodeClickListener and
 * a CodeCountDownTimer, and reaches the dialog's alertView through parent.outer. A successful
 * reply is split on its code, as noted in onSuccess, and a failed request is first handled by the
 * base ApiCallback.
 */
package com.cytatec.game.ui;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.util.CodeCountDownTimer;
import com.cytatec.game.util.StringUtil;

final class CodeVerifyCallback extends ApiCallback {
    final ResetCodeClickListener parent;
    final CodeCountDownTimer callback;

    CodeVerifyCallback(ResetCodeClickListener parent, CodeCountDownTimer callback) {
        super();
        this.parent = parent;
        this.callback = callback;
    }

    private void handleResult(SimpleBean result) {
        if (!StringUtil.isEqual("0", result.getCode())) {
            ToastUtil.show(result.getMsg());
            this.callback.onFinish();
        } else if (this.parent.outer.alertView != null) {
            this.parent.outer.alertView.show("提示", result.getMsg());
        }
    }

    /**
     * After the base handling, a failed request calls onFinish just as a non-zero code does, but
     * no toast or alert is raised here.
     */
    @Override
    public final void onError(ApiError.Kind kind, Throwable error) {
        super.onError(kind, error);
        this.callback.onFinish();
    }

    @Override
    public final void onSuccess(Object data) {
        SimpleBean result = (SimpleBean) data;
        // A non-zero code toasts the message and calls onFinish. Code "0" does not call onFinish
        // and only shows the message through alertView, if one is set.
        if (!StringUtil.isEqual("0", result.getCode())) {
            ToastUtil.show(result.getMsg());
            this.callback.onFinish();
        } else if (this.parent.outer.alertView != null) {
            this.parent.outer.alertView.show("提示", result.getMsg());
        }
    }
}
