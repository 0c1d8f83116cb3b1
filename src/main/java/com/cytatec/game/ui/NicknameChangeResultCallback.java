/*
 * On code 0 it hides the result layout of its SubAccountConfirmListener, requests the sub-account
 * list again with the user's id and admin token, and shows a toast. On any other code it shows the
 * message in alertView. SubAccountListCallback reaches the list and adapter through this object's
 * parent.
 */
package com.cytatec.game.ui;

import android.view.View;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.RequestParams;

/** 昵称修改结果回调 */
final class NicknameChangeResultCallback extends ApiCallback {
    final SubAccountConfirmListener parent;

    NicknameChangeResultCallback(SubAccountConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ApiError.Kind e, Throwable t) {
        super.onError(e, t);
    }

    @Override
    public void onSuccess(Object o) {
        SimpleBean bean = (SimpleBean) o;
        // The code arrives as a string; a value that is not a number makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(bean.getCode()) == 0) {
            parent.resultLayout.setVisibility(View.GONE);
            // 刷新子账号列表
            ApiClient.getService().getSubAccountList(
                    RequestParams.subAccountListParams(parent.user.getUserID(), parent.user.getAdminToken())
            ).enqueue(new SubAccountListCallback(this));
            ToastUtil.show("昵称修改成功");
        }else{
            if (parent.outer.alertView != null) {
                parent.outer.alertView.show("提示" ,bean.getMsg());
            }
        }
    }
}
