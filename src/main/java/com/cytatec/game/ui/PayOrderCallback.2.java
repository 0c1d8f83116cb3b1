package com.cytatec.game.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.common.util.ToastUtils;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.PayOrder;

/**
 * Handles the create-order response. Every outcome re-enables the pay button that
 * PayButtonClickListener.onClick disabled, so the user can tap again.
 */
final class PayOrderCallback extends com.cytatec.game.net.HttpCallback {
   final PayButtonClickListener listener;

   PayOrderCallback(PayButtonClickListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onFailure(RequestManager.Call call, Throwable error) {
      super.onFailure(call, error);
      // Re-enabled on network failure as well, or the button would stay dead.
      this.listener.button.setClickable(true);
   }

   /**
    * Same steps as onSuccess, with a typed result.
    */
   private void handlePayOrder(HttpResult<PayOrder> result) {
      this.listener.button.setClickable(true);
      if (result.getCode() == 0) {
         this.listener.dialog.dismiss();
         PayOrder order = result.getResult();
         if (StringUtil.isEqual("1", this.listener.styleCallback.owner.payType)) {
            SdkManager.access$1500(this.listener.styleCallback.owner, order.getOrderId());

            try {
               Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(order.getOrderStr()));
               this.listener.styleCallback.owner.activity.startActivity(intent);
               SdkManager.awaitingPayResult = true;
               return;
            } catch (Exception e) {
               SdkManager.access$1300(this.listener.styleCallback.owner, this.listener.styleCallback.callback, this.listener.styleCallback.money, this.listener.styleCallback.productName, this.listener.styleCallback.productDesc, this.listener.styleCallback.serverId, this.listener.styleCallback.serverName, this.listener.styleCallback.roleId, this.listener.styleCallback.roleName, this.listener.styleCallback.roleInfo, this.listener.styleCallback.cpOrderId, this.listener.styleCallback.extension, this.listener.styleCallback.payOption, order.getOrderId());
               SdkManager.awaitingPayResult = false;
               return;
            }
         }

         if (StringUtil.isEqual("99", this.listener.styleCallback.owner.payType)) {
            this.listener.styleCallback.owner.accessToken = order.getOrderId();
            SdkManager.access$1600(this.listener.styleCallback.owner, "db");
            return;
         }

         if (StringUtil.isEqual("66", this.listener.styleCallback.owner.payType)) {
            this.listener.styleCallback.owner.accessToken = order.getOrderId();
            SdkManager.access$1600(this.listener.styleCallback.owner, "ptb");
            return;
         }

         // Other pay types load the returned order page in a hidden WebView
         FrameLayout frame = ViewUtils.getContentFrame(this.listener.styleCallback.owner.activity);
         WebView webView = new WebView(this.listener.styleCallback.owner.activity.getApplicationContext());
         webView.setVisibility(8);
         frame.addView(webView);
         webView.getSettings().setJavaScriptEnabled(true);
         webView.setWebViewClient(this.listener.styleCallback.owner.new PayWebViewClient(order.getOrderId()));
         webView.loadDataWithBaseURL(null, order.getOrderStr(), "text/html", "utf-8", null);
         return;
      }

      ToastUtils.show("" + result.getMsg());
   }

   @Override
   public final void onSuccess(Object data) {
      HttpResult result = (HttpResult)data;
      // Re-enabled before the code check, so a rejected order also frees the button.
      this.listener.button.setClickable(true);
      if (result.getCode() == 0) {
         this.listener.dialog.dismiss();
         PayOrder order = (PayOrder)result.getResult();
         // Pay type "1" hands the order string to another app as a VIEW URI, then waits for the
         // game activity to resume.
         if (StringUtil.isEqual("1", this.listener.styleCallback.owner.payType)) {
            SdkManager.access$1500(this.listener.styleCallback.owner, order.getOrderId());

            try {
               Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(order.getOrderStr()));
               this.listener.styleCallback.owner.activity.startActivity(intent);
               // Set only after startActivity returns. ResumePayListener reads this flag to run
               // one result check on return.
               SdkManager.awaitingPayResult = true;
               return;
            } catch (Exception e) {
               SdkManager.access$1300(this.listener.styleCallback.owner, this.listener.styleCallback.callback, this.listener.styleCallback.money, this.listener.styleCallback.productName, this.listener.styleCallback.productDesc, this.listener.styleCallback.serverId, this.listener.styleCallback.serverName, this.listener.styleCallback.roleId, this.listener.styleCallback.roleName, this.listener.styleCallback.roleInfo, this.listener.styleCallback.cpOrderId, this.listener.styleCallback.extension, this.listener.styleCallback.payOption, order.getOrderId());
               SdkManager.awaitingPayResult = false;
               return;
            }
         }

         // For "99" and "66", the order id replaces owner.accessToken before access$1600 is called
         // with a type tag.
         if (StringUtil.isEqual("99", this.listener.styleCallback.owner.payType)) {
            this.listener.styleCallback.owner.accessToken = order.getOrderId();
            SdkManager.access$1600(this.listener.styleCallback.owner, "db");
            return;
         }

         if (StringUtil.isEqual("66", this.listener.styleCallback.owner.payType)) {
            this.listener.styleCallback.owner.accessToken = order.getOrderId();
            SdkManager.access$1600(this.listener.styleCallback.owner, "ptb");
            return;
         }

         // Other pay types load the returned order page in a hidden WebView
         FrameLayout frame = ViewUtils.getContentFrame(this.listener.styleCallback.owner.activity);
         // Uses the application context so the view does not hold the activity. It is attached to
         // the content frame with visibility 8 (GONE).
         WebView webView = new WebView(this.listener.styleCallback.owner.activity.getApplicationContext());
         webView.setVisibility(8);
         frame.addView(webView);
         webView.getSettings().setJavaScriptEnabled(true);
         // PayWebViewClient gets this order's id. The order string is loaded as HTML with no base
         // URL.
         webView.setWebViewClient(this.listener.styleCallback.owner.new PayWebViewClient(order.getOrderId()));
         webView.loadDataWithBaseURL(null, order.getOrderStr(), "text/html", "utf-8", null);
         return;
      }

      // A non-zero code shows the server message. The "" + prefix turns a null message into
      // "null".
      ToastUtils.show("" + result.getMsg());
   }
}
