package com.cytatec.game.ui;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;

final class ResetPasswordCallback extends ApiCallback {
    final ResetPasswordClickListener parent;

    ResetPasswordCallback(ResetPasswordClickListener parent) {
        super();
        this.parent = parent;
    }

    private void handleResult(SimpleBean result) {
        ToastUtil.show(result.getMsg());
        if (TextHelper.isEqual("0", result.getCode())) {
            this.parent.outer.dialog.dismiss();
        } else if (this.parent.outer.messageListener != null) {
            this.parent.outer.messageListener.showMessage("提示", result.getMsg());
        }
    }

    @Override
    public final void onFailure(ApiRequest.Call call, Throwable error) {
        // Failure keeps the base ApiCallback handling only; the dialog stays open.
        super.onFailure(call, error);
    }

    @Override
    public final void onSuccess(Object data) {
        // The server message is always toasted. Code "0" then closes the dialog, while any other
        // code also shows it through messageListener if one is set.
        SimpleBean result = (SimpleBean) data;
        ToastUtil.show(result.getMsg());
        if (TextHelper.isEqual("0", result.getCode())) {
            this.parent.outer.dialog.dismiss();
        } else if (this.parent.outer.messageListener != null) {
            this.parent.outer.messageListener.showMessage("提示", result.getMsg());
        }
    }
}
