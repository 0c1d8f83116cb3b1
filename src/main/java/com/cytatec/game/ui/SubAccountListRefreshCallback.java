/*
 * Refreshes the list through the SubAccountCreateCallback holder that started the request. When
 * the reply carries data, it clears the list, adds the server rows, appends the add entry with id
 * -1 and notifies the adapter.
 */
package com.cytatec.game.ui;

import com.cytatec.game.bean.SubAccountInfoBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;

/** 子账号列表刷新回调 */
final class SubAccountListRefreshCallback extends ApiCallback {
    final SubAccountCreateCallback parent;

    SubAccountListRefreshCallback(SubAccountCreateCallback parent) {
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
            // The code is not checked here; a reply without data leaves the shown list as it is.
            // 创建添加子账号条目，-1作为添加标记
            SubAccountInfoBean.DataBean addAccount = new SubAccountInfoBean.DataBean();
            addAccount.setId(-1);
            addAccount.setAccount("添加");
            if (res.getData() != null) {
                // Clearing happens only inside the data check, so an empty but non-null data list
                // leaves just the add entry.
                parent.holder.subAccountList.clear();
                parent.holder.subAccountList.addAll(res.getData());
                parent.holder.subAccountList.add(addAccount);
                parent.holder.adapter.notifyDataSetChanged();
            }
        }
    }
}
