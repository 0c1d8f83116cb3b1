/*
 * Closes the given dialog on click, then reports the cancellation through the owner's listener if
 * one is set; with no listener, only the dismissal happens.
 */
package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

final class CancelPayClickListener implements View.OnClickListener {
    final PayStyleCallback callback;
    final Dialog dialog;

    CancelPayClickListener(PayStyleCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (callback.owner.listener != null) {
            callback.owner.listener.userCancelPay();
        }
    }
}
