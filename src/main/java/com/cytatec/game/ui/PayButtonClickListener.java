/*
 * Handles the tap on the pay button. It disables the button and builds the coupon id from the
 * coupon selected in the shared PayStyleCallback. It then either dismisses the dialog and opens
 * the QR payment dialog or enqueues a create-order request whose reply goes to PayOrderCallback.
 * Order details come from the shared PayStyleCallback, while the amount sent to the server is the
 * one captured when this listener was built.
 */
package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import com.cytatec.game.util.StringUtil;

final class PayButtonClickListener implements View.OnClickListener {
   final PayStyleCallback styleCallback;
   final Button button;
   final Dialog dialog;
   final String amount;

   PayButtonClickListener(PayStyleCallback styleCallback, Button button, Dialog dialog, String amount) {
      this.styleCallback = styleCallback;
      this.button = button;
      this.dialog = dialog;
      this.amount = amount;
   }

   @Override
   public final void onClick(View view) {
      // Disabled before either branch so a second tap cannot start another order; nothing in this
      // method turns it back on.
      this.button.setClickable(false);
      String couponId;
      // A missing coupon or coupon id is sent as "", not "null".
      if (this.styleCallback.coupon != null && this.styleCallback.coupon.getId() != null) {
         couponId = "" + this.styleCallback.coupon.getId();
      } else {
         couponId = "";
      }

      // Pay type "1" with no app able to open the payment skips the server order. It goes straight
      // to showPayQrDialog with an empty order id.
      if (StringUtil.isEqual("1", this.styleCallback.owner.payStyle) && !DialogController.isWeChatInstalled(this.styleCallback.owner.activity)) {
         this.dialog.dismiss();
         this.styleCallback.owner.showPayQrDialog(this.styleCallback.totalFee, this.styleCallback.itemName, this.styleCallback.unitPrice, this.styleCallback.quantity, this.styleCallback.extraParam, this.styleCallback.subtitle, this.styleCallback.payText, this.styleCallback.productId, this.styleCallback.remark, this.styleCallback.notifyUrl, this.styleCallback.returnUrl, this.styleCallback.coupon, "");
      } else {
         // Sends this.amount rather than totalFee, along with the current pay style and couponId,
         // and passes the last two parameters empty. PayOrderCallback is given this listener, so
         // it can reach the button, dialog and shared state.
         com.cytatec.game.net.ApiClient.getService().createPayOrder(com.cytatec.game.net.RequestParams.payOrderParams(this.styleCallback.userBean.getUserID(), this.styleCallback.itemName, this.amount, this.styleCallback.unitPrice, this.styleCallback.quantity, this.styleCallback.extraParam, this.styleCallback.subtitle, this.styleCallback.payText, "" + this.styleCallback.userBean.getSubAccountId(), this.styleCallback.productId, this.styleCallback.remark, this.styleCallback.notifyUrl, this.styleCallback.returnUrl, this.styleCallback.owner.payStyle, couponId, "", "")).enqueue(new PayOrderCallback(this));
         return;
      }
   }
}
