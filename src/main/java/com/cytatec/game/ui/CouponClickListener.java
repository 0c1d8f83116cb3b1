/*
 * Handles a click on a promotion row. It uses the row's tag as an index into promotionList and
 * copies that promotion's coupon id, amount, pay amount and end date into a new coupon. It then
 * runs checkAndPay again with the order details stored on DialogController plus this coupon.
 */
package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

import com.cytatec.game.bean.PromotionBean;
import com.cytatec.game.bean.UserCouponBean;

final class CouponClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogController outer;

    CouponClickListener(DialogController outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The tag must be an Integer holding a valid index into promotionList, or the cast or the
        // get throws.
        final int index = ((Integer) view.getTag()).intValue();
        final PromotionBean.DataBean bean = outer.promotionList.get(index);
        final UserCouponBean.DataBean coupon = new UserCouponBean.DataBean();
        //需要将购买的数据填充到coupon中
        coupon.setId(bean.getGame_coupon_id());
        // Amounts become strings by concatenation, for example 10 becomes "10".
        coupon.setMoney(bean.getMoney() + "");
        //更改支付金额
        coupon.setPay_money(bean.getPay_money() + "");
        coupon.setEnd_date(bean.getEnd_date());
        outer.checkAndPay(outer.totalAmount, outer.orderTitle, outer.orderDesc, outer.payerAccount, outer.payeeAccount, outer.unitPrice, outer.quantity,
                outer.productId, outer.remark, outer.notifyUrl, outer.returnUrl, outer.channel, coupon);
        dialog.dismiss();
    }
}
