/*
 * Adapter for recharge records. Each row shows the product name, the amount with 元 appended, and
 * the creation time followed by the order number.
 */
package com.cytatec.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytatec.game.Taldabex.BaseListAdapter;
import com.cytatec.game.bean.OrderList;
import com.cytatec.game.util.ResUtil;

import java.util.List;

/**
 * 充值记录
 */
public class OrderAdapter extends BaseListAdapter {

    public OrderAdapter(Context context, List<OrderList.DataBean> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView) {
        if (convertView == null) {
            // This row layout is shared with both platform-coin detail adapters; only the text
            // placed in each field differs.
            convertView = inflater.inflate(ResUtil.getId("layout", "game_item_detail"), null);
        }
        OrderList.DataBean order = (OrderList.DataBean) items.get(position);
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_detail_title"))).setText(order.getProductName());
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_detail_money"))).setText(order.getMoney() + "元");
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_detail_time")))
                .setText(order.getCreateTime() + "  订单号：" + order.getOrderId());
        return convertView;
    }
}
