/*
 * Handles the reply to a request made from DestroyAccountClickListener. On code "0" it tears down
 * the session and the UI through parent.outer; otherwise it toasts the server message. Only
 * onSuccess is overridden, so a failed request gets just the base ApiCallback handling.
 */
package com.cytatec.game.ui;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.util.StringUtil;


final class LogoutCallback extends ApiCallback {
    final DestroyAccountClickListener parent;

    LogoutCallback(DestroyAccountClickListener parent) {
        super();
        this.parent = parent;
    }

    private void handleResult(SimpleBean result) {
        if (StringUtil.isEqual("0", result.getCode())) {
            ToastUtil.show("注销账号成功");
            this.parent.outer.gameUi.hideFloatView();
            AccountManager.instance.logout();
            this.parent.outer.listener.logout();
            this.parent.outer.mainDialog.dismiss();
        } else {
            ToastUtil.show(result.getMsg());
        }

    }

    @Override
    public final void onSuccess(Object data) {
        SimpleBean result = (SimpleBean) data;
        // Code "0" runs these steps in order: the toast, hiding the float view, the AccountManager
        // logout, the outer listener's logout, and dismissing mainDialog.
        if (StringUtil.isEqual("0", result.getCode())) {
            ToastUtil.show("注销账号成功");
            this.parent.outer.gameUi.hideFloatView();
            AccountManager.instance.logout();
            this.parent.outer.listener.logout();
            this.parent.outer.mainDialog.dismiss();
        } else {
            ToastUtil.show(result.getMsg());
        }

    }
}
