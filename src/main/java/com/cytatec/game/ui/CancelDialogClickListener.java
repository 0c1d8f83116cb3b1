package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the coupon list in the pay dialog for this order's amount (DialogController.createCouponView).
 */
final class CancelDialogClickListener implements View.OnClickListener {
    final PayStyleCallback callback;
    final Dialog dialog;

    CancelDialogClickListener(PayStyleCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        callback.owner.createCouponView(dialog, callback.totalFee);
    }
}
