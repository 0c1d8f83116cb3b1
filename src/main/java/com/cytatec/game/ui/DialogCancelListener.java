package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
   final PayStyleCallback styleCallback;
   final Dialog dialog;

   DialogCancelListener(PayStyleCallback styleCallback, Dialog dialog) {
      this.styleCallback = styleCallback;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Opens the coupon list in this dialog for the order amount.
      this.styleCallback.owner.createCouponView(this.dialog, this.styleCallback.totalFee);
   }
}
