package com.cytatec.game.ui;

import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;

/**
 * Handles a server reply. A non-zero code ends the caller's wait through FinishListener, and the
 * reply message is shown in either case.
 */
final class ApiResultCallback extends ApiCallback {
    final UserCenterDialog$1 parent;
    final FinishListener callback;

    ApiResultCallback(UserCenterDialog$1 parent, FinishListener callback) {
        super();
        this.parent = parent;
        this.callback = callback;
    }

    private void handleResult(SimpleBean result) {
        if (!TextHelper.isEqual("0", result.getCode())) {
            this.callback.onFinish();
        }

        if (this.parent.this$0.messageListener != null) {
            this.parent.this$0.messageListener.showMessage("提示", result.getMsg());
        }
    }

    @Override
    public final void onFailure(ApiRequest.Call call, Throwable error) {
        super.onFailure(call, error);
        // A failed request also calls onFinish.
        this.callback.onFinish();
    }

    @Override
    public final void onSuccess(Object data) {
        SimpleBean result = (SimpleBean) data;
        // Only code "0" counts as success; any other code calls onFinish before the message is
        // shown.
        if (!TextHelper.isEqual("0", result.getCode())) {
            this.callback.onFinish();
        }

        if (this.parent.this$0.messageListener != null) {
            this.parent.this$0.messageListener.showMessage("提示", result.getMsg());
        }
    }
}
