package com.cytatec.game.ui;

import account.RealNameInfo;

import com.common.util.ToastUtils;
import com.cytatec.game.bean.SimpleBean;

/**
 * Result of the real-name request. idNumber and realName hold the values that were submitted.
 */
final class RealNameCallback extends com.cytatec.game.net.HttpCallback {
   final RealNameClickListener listener;
   final String idNumber;
   final String realName;

   RealNameCallback(RealNameClickListener listener, String idNumber, String realName) {
      this.listener = listener;
      this.idNumber = idNumber;
      this.realName = realName;
   }

   @Override
   public final void onFailure(RequestManager.Call call, Throwable error) {
      super.onFailure(call, error);
   }

   @Override
   public final void onSuccess(Object data) {
      SimpleBean bean = (SimpleBean)data;
      // A null body is ignored: no toast, and the form stays visible.
      if (bean != null) {
         if (StringUtil.isEqual("0", bean.getCode())) {
            ToastUtils.show("实名认证成功");
            // The values are saved and marked verified only on code "0". Then the form is swapped
            // for the success layout.
            RealNameInfo.save(this.idNumber, this.realName);
            RealNameInfo.markVerified();
            this.listener.formLayout.setVisibility(8);
            this.listener.successLayout.setVisibility(0);
         } else {
            // The "" + prefix shows "null" when the message is absent.
            ToastUtils.show("" + bean.getMsg());
         }

      }
   }

   private void handleResult(SimpleBean bean) {
      if (bean != null) {
         if (StringUtil.isEqual("0", bean.getCode())) {
            ToastUtils.show("实名认证成功");
            RealNameInfo.save(this.idNumber, this.realName);
            RealNameInfo.markVerified();
            this.listener.formLayout.setVisibility(8);
            this.listener.successLayout.setVisibility(0);
         } else {
            ToastUtils.show("" + bean.getMsg());
         }

      }
   }
}
