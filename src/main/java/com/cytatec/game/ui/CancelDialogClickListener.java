package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Hands the cancel to PayManager.cancelPay together with the dialog and the first pay option
 * layout.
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
        PayManager.cancelPay(callback.owner, dialog, callback.payOptionLayout1);
    }
}
