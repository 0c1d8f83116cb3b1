package com.cytatec.game.ui;

import android.content.DialogInterface;

final class PayCancelListener implements DialogInterface.OnCancelListener {
    final UserCenterDialog$21 parent;

    PayCancelListener(UserCenterDialog$21 parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog reports a user-cancelled payment; nothing is reported if
        // accountService is null.
        if (this.parent.this$0.accountService != null) {
            this.parent.this$0.accountService.userCancelPay();
        }

    }
}
