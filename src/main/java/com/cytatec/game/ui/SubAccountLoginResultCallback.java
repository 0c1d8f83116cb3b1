/*
 * Finishes a sub-account login. On code 0 it closes the main dialog and records the sub-account on
 * the users it reaches. It then marks AccountManager as logged in with the real-name data, shows
 * the floating view and passes an ExternalBean carrying the new token to loginSuccess.
 */
package com.cytatec.game.ui;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.ExternalBean;
import com.cytatec.game.bean.SubAccountBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.net.ApiError;

/** 子账号登录结果回调 */
final class SubAccountLoginResultCallback extends ApiCallback {
    final SubAccountLoginClickListener parent;

    SubAccountLoginResultCallback(SubAccountLoginClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ApiError.Kind e, Throwable t) {
        super.onError(e, t);
    }

    @Override
    public void onSuccess(Object o) {
        SubAccountBean bean = (SubAccountBean) o;
        if (Integer.parseInt(bean.getCode()) == 0) {
            parent.outer.mainDialog.dismiss();
            ToastUtil.show("登陆成功");
            // The sub-account id and name from the reply are first set on the user captured when
            // the row was tapped.
            parent.user.setSubAccountId(bean.getData().getUser_id());
            parent.user.setSubAccountName(bean.getData().getAccount());
            AccountManager instance = AccountManager.instance;
            UserBean user = instance.getUserBean();
            // They are then set on the user AccountManager holds now, from the tapped row; if both
            // are the same object, these values win.
            user.setSubAccountName(parent.selectedAccount.getAccount());
            instance.saveUserBean(user);
            // The user is fetched again after saving and given the tapped row's id before it is
            // saved once more.
            UserBean user2 = instance.getUserBean();
            user2.setSubAccountId(parent.selectedAccount.getId());
            instance.saveUserBean(user2);
            AccountManager.instance.loggedIn = true;
            AccountManager.instance.saveRealName(bean.getData().getReal_name(), bean.getData().getId_card());
            //显示浮动窗口
            parent.outer.gameUi.showFloatView();

            ExternalBean external=new ExternalBean();
            // The account comes from the main user, while the token, user id and pi come from the
            // reply.
            external.account = parent.user.getAccount();
            external.token = bean.getData().getLogin_token();
            external.userID = String.valueOf(bean.getData().getUser_id());
            external.pi = bean.getData().getPi();
            external.msg = bean.getMsg();

            //这时候登录子账号成功，执行登录回调
            parent.outer.listener.loginSuccess(external);
        }else{
            // On failure the dialog is not dismissed here and listener is not
            // called.
            if (parent.outer.alertView != null) {
                parent.outer.alertView.show("提示" ,bean.getMsg());
            }
        }
    }
}
