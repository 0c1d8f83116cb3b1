/*
 * Rebuilds the shared sub-account list after a nickname change. On code 0 it replaces the list
 * with the server rows followed by an add entry marked by id -1, then notifies the adapter. Other
 * codes show the message as a toast, and a null reply is ignored.
 */
package com.cytatec.game.ui;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SubAccountInfoBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;

/** 子账号列表回调 */
final class SubAccountListCallback extends ApiCallback {
    final NicknameChangeResultCallback parent;

    SubAccountListCallback(NicknameChangeResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ApiError.Kind e, Throwable t) {
        super.onError(e, t);
    }

    @Override
    public void onSuccess(Object o) {
        SubAccountInfoBean res = (SubAccountInfoBean) o;
        if (res != null) {
            if (res.getCode() == 0) {
                parent.parent.subAccountList.clear();
                // 创建添加子账号条目，-1作为添加标记
                SubAccountInfoBean.DataBean addAccount = new SubAccountInfoBean.DataBean();
                addAccount.setId(-1);
                addAccount.setAccount("添加");
                parent.parent.subAccountList.addAll(res.getData());
                // The add entry always goes last, so with three server rows it sits at index 3.
                parent.parent.subAccountList.add(addAccount);
                parent.parent.adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show("" + res.getMsg());
            }
        }
    }
}
