package com.cytatec.game.core;

import android.app.Dialog;
import android.view.View;

import com.cytatec.game.bean.PromotionBean;
import com.cytatec.game.bean.UserCouponBean;

final class CouponClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SdkManager outer;

    CouponClickListener(SdkManager outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        final int index = ((Integer) view.getTag()).intValue();
        final PromotionBean.DataBean bean = outer.promotionList.get(index);
        final UserCouponBean.DataBean coupon = new UserCouponBean.DataBean();
        //需要将购买的数据填充到coupon中
        coupon.setId(bean.getGame_coupon_id());
        coupon.setMoney(bean.getMoney() + "");
        //更改支付金额
        coupon.setPay_money(bean.getPay_money() + "");
        coupon.setEnd_date(bean.getEnd_date());
        outer.payWithCoupon(outer.payServerId, outer.payServerName, outer.payRoleId, outer.payRoleName, outer.payGoodsName, outer.unitPrice, outer.quantity,
                outer.productId, outer.remark,outer.returnUrl, outer.channel, outer.notifyUrl, coupon);
        dialog.dismiss();
    }
}
