/*
 * Dismisses the cancel dialog on click and then, when the owner has a listener, reports that the
 * user cancelled payment.
 */
package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

final class DismissCancelClickListener implements View.OnClickListener {
    final PayStyleCallback callback;
    final Dialog cancelDialog;

    DismissCancelClickListener(PayStyleCallback callback, Dialog cancelDialog) {
        this.callback = callback;
        this.cancelDialog = cancelDialog;
    }

    @Override
    public final void onClick(View view) {
        cancelDialog.dismiss();
        if (callback.owner.listener != null) {
            callback.owner.listener.userCancelPay();
        }
    }
}
