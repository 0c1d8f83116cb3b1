/*
 * Adapter for platform-coin recharge records. Every row gets the fixed title 充值, the amount
 * prefixed with a plus sign and the creation time, in the shared game_item_detail layout.
 */
package com.cytatec.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytatec.game.Taldabex.BaseListAdapter;
import com.cytatec.game.bean.PTBPayDetailsBean;
import com.cytatec.game.util.ResUtil;

import java.util.List;

/**
 * 平台币充值明细
 */
public class PTBPayDetailsAdapter extends BaseListAdapter {

    public PTBPayDetailsAdapter(Context context, List<PTBPayDetailsBean> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView) {
        // A recycled convertView still holds an earlier row's text, so every field is overwritten
        // on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(ResUtil.getId("layout", "game_item_detail"), null);
        }
        PTBPayDetailsBean bean = (PTBPayDetailsBean) items.get(position);
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_detail_title"))).setText("充值");
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_detail_money"))).setText("+" + bean.getMoney());
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_detail_time"))).setText(bean.getCreateTime());
        return convertView;
    }
}
