/*
 * Handles the reply to the password-reset request sent by ResetPasswordClickListener, using
 * parent.outer to reach the dialog and its alertView.
 */
package com.cytatec.game.ui;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.util.StringUtil;

final class ResetPasswordCallback extends ApiCallback {
    final ResetPasswordClickListener parent;

    ResetPasswordCallback(ResetPasswordClickListener parent) {
        super();
        this.parent = parent;
    }

    private void handleResult(SimpleBean result) {
        ToastUtil.show(result.getMsg());
        if (StringUtil.isEqual("0", result.getCode())) {
            this.parent.outer.mainDialog.dismiss();
        } else if (this.parent.outer.alertView != null) {
            this.parent.outer.alertView.show("提示", result.getMsg());
        }
    }

    /**
     * A failed request gets only the base ApiCallback handling: unlike a successful reply, nothing
     * is toasted here and mainDialog stays open.
     */
    @Override
    public final void onError(ApiError.Kind kind, Throwable error) {
        super.onError(kind, error);
    }

    @Override
    public final void onSuccess(Object data) {
        // The server message is always toasted. Code "0" then closes the dialog, while any other
        // code also shows it through alertView if one is set.
        SimpleBean result = (SimpleBean) data;
        // The toast runs first, so a non-zero code with alertView set shows the same message
        // twice, once as a toast and once in the alert.
        ToastUtil.show(result.getMsg());
        if (StringUtil.isEqual("0", result.getCode())) {
            this.parent.outer.mainDialog.dismiss();
        } else if (this.parent.outer.alertView != null) {
            this.parent.outer.alertView.show("提示", result.getMsg());
        }
    }
}
