package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Submits the order for the chosen channel. The button stays disabled until PayOrderCallback gets
 * an answer.
 */
final class ConfirmPayClickListener implements View.OnClickListener {
    final PayStyleCallback callback;
    final TextView confirmButton;
    final Dialog payDialog;
    final int quantity;

    ConfirmPayClickListener(PayStyleCallback paramPayStyleCallback, TextView paramTextView, Dialog paramDialog, int paramInt) {
        callback = paramPayStyleCallback;
        confirmButton = paramTextView;
        payDialog = paramDialog;
        quantity = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        // Disabled first so repeated taps cannot submit the same order twice.
        confirmButton.setClickable(false);
        // Stays empty when there is no coupon or the coupon has no id.
        String couponIdStr = "";
        if (callback.coupon != null && callback.coupon.getId() != null) {
            couponIdStr = callback.coupon.getId() + "";
        }
        // Channel "1" without a bound account sends no order. The dialog closes and fallbackPay
        // gets an empty order id.
        if ((StringUtil.isSameChannel("1", callback.owner.payChannel)) && (!PayManager.isAccountBound(callback.owner.activity))) {
            payDialog.dismiss();
            PayManager.fallbackPay(callback.owner, callback.payOptionLayout1, callback.couponText, callback.priceText, callback.payOptionLayout3, callback.amount, callback.dbBalanceInfoLayout, callback.rechargeLayout, callback.totalText, callback.payStyle, callback.extraView1, callback.extraView2, callback.coupon, "");
            return;
        }
        // The quantity and sub-account id are sent as strings. The channel is whatever was last
        // selected in the dialog.
        com.cytatec.game.net.HttpManager.getInstance().submitOrder(com.cytatec.game.net.ParamsUtil.buildPayParams(callback.account.getUserID(), callback.couponText, quantity + "", callback.priceText, callback.payOptionLayout3, callback.amount, callback.dbBalanceInfoLayout, callback.rechargeLayout, callback.account.getSubAccountId() + "", callback.totalText, callback.payStyle, callback.extraView1, callback.extraView2, callback.owner.payChannel, couponIdStr, "", "")).enqueue(new PayOrderCallback(this));
    }
}
