package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Starts a server order for one pay option. The button stays unclickable until PayOrderCallback
 * answers.
 */
final class PayButtonClickListener implements View.OnClickListener {
   final PayStyleCallback styleCallback;
   final Button button;
   final Dialog dialog;
   final String payOptionId;

   PayButtonClickListener(PayStyleCallback styleCallback, Button button, Dialog dialog, String payOptionId) {
      this.styleCallback = styleCallback;
      this.button = button;
      this.dialog = dialog;
      this.payOptionId = payOptionId;
   }

   @Override
   public final void onClick(View view) {
      // Disabled first so repeated taps cannot submit a second order.
      this.button.setClickable(false);
      String optionId;
      // A missing option or option id is sent as "", not "null".
      if (this.styleCallback.payOption != null && this.styleCallback.payOption.getId() != null) {
         optionId = "" + this.styleCallback.payOption.getId();
      } else {
         optionId = "";
      }

      // Pay type "1" with no app able to open the payment skips the server order. It goes straight
      // to access$1300 with an empty order id.
      if (StringUtil.isEqual("1", this.styleCallback.owner.payType) && !SdkManager.canOpenPayApp(this.styleCallback.owner.activity)) {
         this.dialog.dismiss();
         SdkManager.access$1300(this.styleCallback.owner, this.styleCallback.callback, this.styleCallback.money, this.styleCallback.productName, this.styleCallback.productDesc, this.styleCallback.serverId, this.styleCallback.serverName, this.styleCallback.roleId, this.styleCallback.roleName, this.styleCallback.roleLevel, this.styleCallback.cpOrderId, this.styleCallback.extension, this.styleCallback.payOption, "");
      } else {
         com.cytatec.game.net.ApiClient.getService().createPayOrder(com.cytatec.game.net.RequestParams.payOrderParams(this.styleCallback.user.getUserID(), this.styleCallback.money, this.payOptionId, this.styleCallback.productName, this.styleCallback.productDesc, this.styleCallback.serverId, this.styleCallback.serverName, this.styleCallback.roleId, "" + this.styleCallback.user.getSubAccountId(), this.styleCallback.roleName, this.styleCallback.roleLevel, this.styleCallback.cpOrderId, this.styleCallback.extension, this.styleCallback.owner.payType, optionId, "", "")).enqueue(new PayOrderCallback(this));
         return;
      }
   }
}
