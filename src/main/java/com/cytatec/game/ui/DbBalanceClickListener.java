/*
 * Handles a click on the coin-balance payment option. It highlights that option, resets the other
 * three options to the plain background, and swaps the recharge area for the balance info area. It
 * then sets the owner's payStyle to "99", which PayOrderCallback reports as a "db" payment, and
 * refreshes the coupon, price and total texts. The balance comes from the PayStyleBean captured at
 * construction, so it shows the value from when the listener was built.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatec.game.bean.PayStyleBean;

import java.math.BigDecimal;
import com.cytatec.game.util.ResUtil;

final class DbBalanceClickListener implements View.OnClickListener {
    final PayStyleCallback callback;
    final FrameLayout dbBalanceLayout;
    final FrameLayout payOptionLayout1;
    final FrameLayout payOptionLayout2;
    final FrameLayout payOptionLayout3;
    final LinearLayout rechargeLayout;
    final LinearLayout dbBalanceInfoLayout;
    final TextView couponText;
    final TextView priceText;
    /**
     * Only its int value is used before dividing by 100, so any fractional part of the BigDecimal
     * is dropped.
     */
    final BigDecimal amount;
    final TextView totalText;
    final PayStyleBean payStyle;
    final TextView dbBalanceText;

    DbBalanceClickListener(PayStyleCallback callback, FrameLayout dbBalanceLayout, FrameLayout payOptionLayout1, FrameLayout payOptionLayout2, FrameLayout payOptionLayout3, LinearLayout rechargeLayout, LinearLayout dbBalanceInfoLayout, TextView couponText, TextView priceText, BigDecimal amount, TextView totalText, PayStyleBean payStyle, TextView dbBalanceText) {
        this.callback = callback;
        this.dbBalanceLayout = dbBalanceLayout;
        this.payOptionLayout1 = payOptionLayout1;
        this.payOptionLayout2 = payOptionLayout2;
        this.payOptionLayout3 = payOptionLayout3;
        this.rechargeLayout = rechargeLayout;
        this.dbBalanceInfoLayout = dbBalanceInfoLayout;
        this.couponText = couponText;
        this.priceText = priceText;
        this.amount = amount;
        this.totalText = totalText;
        this.payStyle = payStyle;
        this.dbBalanceText = dbBalanceText;
    }

    @Override
    public final void onClick(View view) {
        dbBalanceLayout.setBackgroundResource(ResUtil.getId("drawable", "game_pay_style_select_back"));
        payOptionLayout1.setBackgroundResource(ResUtil.getId("drawable", "game_account_white_back"));
        payOptionLayout2.setBackgroundResource(ResUtil.getId("drawable", "game_account_white_back"));
        payOptionLayout3.setBackgroundResource(ResUtil.getId("drawable", "game_account_white_back"));
        rechargeLayout.setVisibility(View.GONE);
        dbBalanceInfoLayout.setVisibility(View.VISIBLE);
        callback.owner.payStyle = "99";
        // The coupon text is set to a fixed placeholder, and price and total both show the full
        // amount, so no discount appears for this option.
        couponText.setText("暂无");
        // Example: an amount of 1999 gives 1999 / 100.0 = 19.99, shown as "19.99元".
        priceText.setText(amount.intValue() / 100.0D + "元");
        totalText.setText(amount.intValue() / 100.0D + "元");
        // A zero or negative balance shows "0代币"; a positive float prints as Java renders it, so
        // 12.5 shows "12.5代币".
        if (payStyle.getDbBalance() > 0.0F) {
            dbBalanceText.setText(payStyle.getDbBalance() + "代币");
        } else {
            dbBalanceText.setText("0代币");
        }
    }
}
