package com.cytatec.game.ui;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;

final class CodeVerifyCallback extends ApiCallback {
    final UserCenterDialog$14 parent;
    final FinishListener callback;

    CodeVerifyCallback(UserCenterDialog$14 parent, FinishListener callback) {
        super();
        this.parent = parent;
        this.callback = callback;
    }

    private void handleResult(SimpleBean result) {
        if (!TextHelper.isEqual("0", result.getCode())) {
            ToastUtil.show(result.getMsg());
            this.callback.onFinish();
        } else if (this.parent.this$0.messageListener != null) {
            this.parent.this$0.messageListener.showMessage("提示", result.getMsg());
        }
    }

    @Override
    public final void onFailure(ApiRequest.Call call, Throwable error) {
        super.onFailure(call, error);
        // A failed request calls onFinish too.
        this.callback.onFinish();
    }

    @Override
    public final void onSuccess(Object data) {
        SimpleBean result = (SimpleBean) data;
        // A non-zero code toasts the message and calls onFinish. Code "0" does not call onFinish
        // and only shows the message through messageListener, if one is set.
        if (!TextHelper.isEqual("0", result.getCode())) {
            ToastUtil.show(result.getMsg());
            this.callback.onFinish();
        } else if (this.parent.this$0.messageListener != null) {
            this.parent.this$0.messageListener.showMessage("提示", result.getMsg());
        }
    }
}
