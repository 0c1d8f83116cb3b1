/*
 * Interprets the server's pay result. Code "0" reports success to the controller's listener with
 * the value 1; any other code calls userCancelPay when a listener is set and shows a failure
 * toast.
 */
package com.cytatec.game.ui;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.util.StringUtil;

final class PayResultCallback extends ApiCallback {
   final DialogController owner;

   PayResultCallback(DialogController owner) {
      this.owner = owner;
   }

   @Override
   public final void onSuccess(Object data) {
      SimpleBean bean = (SimpleBean)data;
      if (StringUtil.isEqual("0", bean.getCode())) {
         this.owner.listener.paySuccess(1);
      } else {
         if (this.owner.listener != null) {
            // A failed payment is reported through the same callback as a cancel, so the listener
            // cannot tell the two apart.
            this.owner.listener.userCancelPay();
         }

         ToastUtil.show("支付失败");
      }
   }

   private void handleResult(SimpleBean bean) {
      if (StringUtil.isEqual("0", bean.getCode())) {
         this.owner.listener.paySuccess(1);
      } else {
         if (this.owner.listener != null) {
            this.owner.listener.userCancelPay();
         }

         ToastUtil.show("支付失败");
      }
   }
}
