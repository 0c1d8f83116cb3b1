/*
 * Coupon list adapter. Each row shows the coupon's value, spending threshold and expiry date, plus
 * one button whose label and enabled state depend on the mode and the coupon's status. Every
 * button carries its row position as its tag and shares the listener passed to the constructor, so
 * one listener can find the coupon by tag.
 */
package com.cytatec.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytatec.game.Taldabex.BaseListAdapter;
import com.cytatec.game.bean.PromotionBean;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.util.StringUtil;

import java.util.List;

/**
 * 优惠券列表：select 为 true 时是支付时选券（订单金额 amount，单位分，满足使用门槛才可用），否则是领券
 */
public class CouponAdapter extends BaseListAdapter {
    private final boolean select;
    /**
     * Order amount in cents, as a decimal string; it is parsed only in select mode, for coupons
     * that have a threshold.
     */
    private final String amount;
    private final View.OnClickListener listener;

    public CouponAdapter(Context context, List<PromotionBean.DataBean> items, boolean select, String amount, View.OnClickListener listener) {
        super(context, items);
        this.select = select;
        this.amount = amount;
        this.listener = listener;
    }

    @Override
    public View getItemView(int position, View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(ResUtil.getId("layout", "game_coupon_item"), null);
        }
        PromotionBean.DataBean bean = (PromotionBean.DataBean) items.get(position);
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_coupon_money"))).setText("￥" + bean.getMoney());
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_coupon_limit"))).setText("满" + bean.getPay_money() + "元可用");
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_coupon_date"))).setText("有效期至 " + bean.getEnd_date());
        TextView button = (TextView) convertView.findViewById(ResUtil.getId("id", "game_promotion_get"));
        boolean received = StringUtil.isEqual("1", bean.getStatus());
        button.setText(select ? "使用" : received ? "已领取" : "领取");
        // Enabled only when status is not "1" and, in select mode, the threshold in yuan times 100
        // is at most amount; for example pay_money "50" with amount "4800" gives 5000 > 4800, so
        // the button is disabled.
        button.setEnabled(!received && (!select || bean.getPay_money() == null
                || Float.parseFloat(bean.getPay_money()) * 100 <= Integer.parseInt(amount)));
        button.setTag(position);
        button.setOnClickListener(listener);
        return convertView;
    }
}
