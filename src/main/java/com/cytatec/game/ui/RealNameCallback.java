/*
 * Handles the reply to the real-name request sent by RealNameClickListener. On code "0" it toasts
 * success, stores the captured name and id number through AccountManager, marks the account
 * certified, and swaps the listener's form layout for its success layout. Other codes toast the
 * server message, a null reply does nothing, and errors pass unchanged to the base ApiCallback.
 */
package com.cytatec.game.ui;


import android.view.View;
import com.common.util.ToastUtil;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.util.StringUtil;

final class RealNameCallback extends ApiCallback {
   final RealNameClickListener listener;
   final String idNumber;
   final String realName;

   RealNameCallback(RealNameClickListener listener, String idNumber, String realName) {
      this.listener = listener;
      this.idNumber = idNumber;
      this.realName = realName;
   }

   @Override
   public final void onError(ApiError.Kind kind, Throwable error) {
      super.onError(kind, error);
   }

   @Override
   public final void onSuccess(Object data) {
      SimpleBean bean = (SimpleBean)data;
      if (bean != null) {
         if (StringUtil.isEqual("0", bean.getCode())) {
            ToastUtil.show("实名认证成功");
            // Saves the values captured at click time, not the inputs' current text, so edits made
            // while the request was in flight are not stored.
            AccountManager.instance.saveRealName(this.realName, this.idNumber);
            AccountManager.instance.certify();
            this.listener.formLayout.setVisibility(View.GONE);
            this.listener.successLayout.setVisibility(View.VISIBLE);
         } else {
            // Concatenating with "" turns a null message into the text "null" instead of throwing.
            ToastUtil.show("" + bean.getMsg());
         }

      }
   }

   private void handleResult(SimpleBean bean) {
      if (bean != null) {
         if (StringUtil.isEqual("0", bean.getCode())) {
            ToastUtil.show("实名认证成功");
            AccountManager.instance.saveRealName(this.realName, this.idNumber);
            AccountManager.instance.certify();
            this.listener.formLayout.setVisibility(View.GONE);
            this.listener.successLayout.setVisibility(View.VISIBLE);
         } else {
            ToastUtil.show("" + bean.getMsg());
         }

      }
   }
}
