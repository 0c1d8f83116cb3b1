/*
 * Runs when the dialog is cancelled, such as by the back key or an outside touch, and tells the
 * owner's listener, if one is set, that the user cancelled payment.
 */
package com.cytatec.game.ui;

import android.content.DialogInterface;

final class CancelPayOnCancelListener implements DialogInterface.OnCancelListener {
    final PayStyleCallback callback;

    CancelPayOnCancelListener(PayStyleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (callback.owner.listener != null) {
            callback.owner.listener.userCancelPay();
        }
    }
}
