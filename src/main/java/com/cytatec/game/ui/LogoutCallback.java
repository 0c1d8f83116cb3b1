package com.cytatec.game.ui;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;

import session.UserSession;

/**
 * Handles the reply to the account cancellation request.
 */
final class LogoutCallback extends ApiCallback {
    final UserCenterDialog$12 parent;

    LogoutCallback(UserCenterDialog$12 parent) {
        super();
        this.parent = parent;
    }

    private void handleResult(SimpleBean result) {
        if (TextHelper.isEqual("0", result.getCode())) {
            ToastUtil.show("注销账号成功");
            this.parent.this$0.floatManager.hideFloatView();
            UserSession.clear();
            this.parent.this$0.accountService.logout();
            this.parent.this$0.dialog.dismiss();
        } else {
            ToastUtil.show(result.getMsg());
        }

    }

    @Override
    public final void onSuccess(Object data) {
        SimpleBean result = (SimpleBean) data;
        // On code "0", the float view is hidden, the session cleared and the account logged out,
        // and only then is the dialog dismissed. Any other code shows the server message.
        if (TextHelper.isEqual("0", result.getCode())) {
            ToastUtil.show("注销账号成功");
            this.parent.this$0.floatManager.hideFloatView();
            UserSession.clear();
            this.parent.this$0.accountService.logout();
            this.parent.this$0.dialog.dismiss();
        } else {
            ToastUtil.show(result.getMsg());
        }

    }
}
