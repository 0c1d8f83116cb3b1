package com.cytatec.game.ui;

import android.content.DialogInterface;

final class PayCancelListener implements DialogInterface.OnCancelListener {
    final PayStyleCallback parent;

    PayCancelListener(PayStyleCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog reports a user-cancelled payment; nothing is reported if
        // listener is null.
        if (this.parent.owner.listener != null) {
            this.parent.owner.listener.userCancelPay();
        }

    }
}
