/*
 * Handles the cancel button on the payment dialog. It stops the polling timer, clears the order
 * state, closes the dialog and tells the listener the user cancelled.
 */
package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

final class PayCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogController outer;

    PayCancelClickListener(DialogController outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (outer.timer != null) {
            outer.timer.cancel();
        }
        // With these cleared, later poll runs skip the request and a late status reply is ignored.
        outer.qrOrderId = null;
        outer.currentDialog = null;
        dialog.dismiss();

        if (outer.listener != null) {
            outer.listener.userCancelPay();
        }
    }
}
