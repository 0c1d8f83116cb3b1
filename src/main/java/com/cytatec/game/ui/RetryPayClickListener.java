/*
 * Handles a retry click. It submits the stored order details again through payWithCoupon, which
 * takes no coupon argument, and then closes the dialog.
 */
package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

final class RetryPayClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogController outer;

    RetryPayClickListener(DialogController outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        outer.payWithCoupon(outer.totalAmount, outer.orderTitle, outer.orderDesc,
                outer.payerAccount, outer.payeeAccount, outer.unitPrice, outer.quantity,
                outer.productId, outer.remark, outer.notifyUrl, outer.returnUrl, outer.channel);
        dialog.dismiss();
    }
}
