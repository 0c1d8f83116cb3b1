package com.cytatec.game.core;

import android.app.Dialog;
import android.view.View;

final class RetryPayClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SdkManager outer;

    RetryPayClickListener(SdkManager outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        outer.pay(outer.payServerId, outer.payServerName, outer.payRoleId,
                outer.payRoleName, outer.payGoodsName, outer.unitPrice, outer.quantity,
                outer.productId, outer.remark, outer.notifyUrl, outer.returnUrl, outer.channel);
        dialog.dismiss();
    }
}
