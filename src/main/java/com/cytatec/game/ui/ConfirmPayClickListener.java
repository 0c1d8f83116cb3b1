/*
 * Sends the pay order for the selected channel when the confirm button is pressed. It disables the
 * button and builds the coupon id. For channel "1" without WeChat it falls back to the QR dialog;
 * otherwise it posts the order request, and PayOrderCallback handles the response using this
 * listener's fields.
 */
package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.cytatec.game.util.StringUtil;

final class ConfirmPayClickListener implements View.OnClickListener {
    final PayStyleCallback callback;
    final TextView confirmButton;
    final Dialog payDialog;
    /**
     * Order amount, sent as a string; the instance that PayOrderCallback builds for the plain
     * dialog carries 0.
     */
    final int amount;

    ConfirmPayClickListener(PayStyleCallback callback, TextView confirmButton, Dialog payDialog, int amount) {
        this.callback = callback;
        this.confirmButton = confirmButton;
        this.payDialog = payDialog;
        this.amount = amount;
    }

    @Override
    public final void onClick(View view) {
        // Blocks repeat clicks while a request is pending; PayOrderCallback makes the button
        // clickable again on success or on error.
        confirmButton.setClickable(false);
        // Stays empty when there is no coupon or its id is null; an id of 42 becomes "42".
        String couponIdStr = "";
        if (callback.coupon != null && callback.coupon.getId() != null) {
            couponIdStr = callback.coupon.getId() + "";
        }
        // Channel "1" without WeChat installed sends no order. The dialog closes and showPayQrDialog
        // gets an empty order id.
        if ((StringUtil.isEqual("1", callback.owner.payStyle)) && (!DialogController.isWeChatInstalled(callback.owner.activity))) {
            // The pay dialog closes before the QR dialog opens.
            payDialog.dismiss();
            callback.owner.showPayQrDialog(callback.totalFee, callback.itemName, callback.unitPrice, callback.quantity, callback.extraParam, callback.subtitle, callback.payText, callback.productId, callback.remark, callback.notifyUrl, callback.returnUrl, callback.coupon, "");
            return;
        }
        // The amount and sub-account id are sent as strings. The channel is whatever was last
        // selected in the dialog.
        com.cytatec.game.net.ApiClient.getService().createPayOrder(com.cytatec.game.net.RequestParams.payOrderParams(callback.userBean.getUserID(), callback.itemName, amount + "", callback.unitPrice, callback.quantity, callback.extraParam, callback.subtitle, callback.payText, callback.userBean.getSubAccountId() + "", callback.productId, callback.remark, callback.notifyUrl, callback.returnUrl, callback.owner.payStyle, couponIdStr, "", "")).enqueue(new PayOrderCallback(this));
    }
}
