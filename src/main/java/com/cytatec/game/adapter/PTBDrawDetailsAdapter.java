/*
 * Adapter for platform-coin withdrawal records. It fills the shared game_item_detail row with a
 * title built from the status, the amount prefixed by a minus sign, and the creation time.
 */
package com.cytatec.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytatec.game.Taldabex.BaseListAdapter;
import com.cytatec.game.bean.PTBDrawDetailsBean;
import com.cytatec.game.util.ResUtil;

import java.util.List;

/**
 * 平台币提现明细
 */
public class PTBDrawDetailsAdapter extends BaseListAdapter {

    public PTBDrawDetailsAdapter(Context context, List<PTBDrawDetailsBean> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(ResUtil.getId("layout", "game_item_detail"), null);
        }
        // The list must hold PTBDrawDetailsBean objects; any other type fails this cast with a
        // ClassCastException.
        PTBDrawDetailsBean bean = (PTBDrawDetailsBean) items.get(position);
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_detail_title"))).setText("提现 " + bean.getStatus());
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_detail_money"))).setText("-" + bean.getMoney());
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_detail_time"))).setText(bean.getCreateTime());
        return convertView;
    }
}
