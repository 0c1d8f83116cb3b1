package com.cytatec.game.ui;

import com.common.util.ToastUtils;
import com.cytatec.game.bean.SimpleBean;

final class PayResultCallback extends com.cytatec.game.net.HttpCallback {
   final SdkManager owner;

   PayResultCallback(SdkManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onSuccess(Object data) {
      SimpleBean bean = (SimpleBean)data;
      // Code "0" reports success with 1. Any other code reports a user cancel plus a "payment
      // failed" toast.
      if (StringUtil.isEqual("0", bean.getCode())) {
         this.owner.payCallback.paySuccess(1);
      } else {
         if (this.owner.payCallback != null) {
            this.owner.payCallback.userCancelPay();
         }

         ToastUtils.show("支付失败");
      }
   }

   private void handleResult(SimpleBean bean) {
      if (StringUtil.isEqual("0", bean.getCode())) {
         this.owner.payCallback.paySuccess(1);
      } else {
         if (this.owner.payCallback != null) {
            this.owner.payCallback.userCancelPay();
         }

         ToastUtils.show("支付失败");
      }
   }
}
