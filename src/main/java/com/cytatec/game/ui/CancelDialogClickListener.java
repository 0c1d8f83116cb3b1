package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the coupon list in the pay dialog for this order's amount (DialogController.createCouponView).
 */
final class CancelDialogClickListener implements View.OnClickListener {
    final PayStyleCallback callback;
    final Dialog dialog;

    CancelDialogClickListener(PayStyleCallback paramPayStyleCallback, Dialog paramDialog) {
        callback = paramPayStyleCallback;
        dialog = paramDialog;
    }

    @Override
    public final void onClick(View paramView) {
        callback.owner.createCouponView(dialog, callback.totalFee);
    }
}
