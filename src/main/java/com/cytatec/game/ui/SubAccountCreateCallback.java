/*
 * Handles the reply to a create-sub-account request. On code 0 it shows a toast, hides the result
 * layout and requests the updated sub-account list, whose reply goes to
 * SubAccountListRefreshCallback. Any other code shows the server message, and transport errors go
 * to the base callback.
 */
package com.cytatec.game.ui;

import android.view.View;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SubAccountBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;

// 子账号创建回调
final class SubAccountCreateCallback extends ApiCallback {

    final SubAccountConfirmListener holder;

    SubAccountCreateCallback(SubAccountConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object result) {
        SubAccountBean bean = (SubAccountBean) result;
        // The code arrives as a string and is parsed, so a non-numeric code throws
        // NumberFormatException.
        final int code = Integer.parseInt(bean.getCode());
        if (code == 0) {
            // 创建成功
            ToastUtil.show("创建小号成功");
            holder.resultLayout.setVisibility(View.GONE);
            // The list request reuses the user id and admin token held by the confirm listener.
            ApiClient.getService().getSubAccountList(RequestParams.subAccountListParams(holder.user.getUserID(), holder.user.getAdminToken()))
                    .enqueue(new SubAccountListRefreshCallback(this));
        } else {
            // 创建失败
            if (holder.outer.alertView != null) {
                holder.outer.alertView.show("提示", bean.getMsg());
            }
        }
    }

    @Override
    public final void onError(ApiError.Kind error, Throwable t) {
        super.onError(error, t);
    }
}
