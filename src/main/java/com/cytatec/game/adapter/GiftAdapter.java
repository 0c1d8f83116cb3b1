/*
 * Gift list adapter. Each row shows the gift name and either its content or, once status is "1",
 * its gift code; the button reads 复制 for claimed gifts and 领取 otherwise. Each button gets its row
 * position as its tag and the shared listener, so one listener can tell rows apart.
 */
package com.cytatec.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytatec.game.Taldabex.BaseListAdapter;
import com.cytatec.game.bean.GiftBean;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.util.StringUtil;

import java.util.List;

/**
 * 礼包列表：已领取的显示礼包码，按钮变为复制
 */
public class GiftAdapter extends BaseListAdapter {

    private View.OnClickListener listener;

    public GiftAdapter(Context context, List<GiftBean> items, View.OnClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public View getItemView(int position, View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(ResUtil.getId("layout", "game_item_gift"), null);
        }
        GiftBean gift = (GiftBean) items.get(position);
        // Any status other than "1" counts as unclaimed, so the row shows the content and the
        // button reads 领取.
        boolean received = StringUtil.isEqual("1", gift.getStatus());
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_gift_name"))).setText(gift.getName());
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_gift_content")))
                .setText(received ? "礼包码：" + gift.getGiftCode() : gift.getContent());
        Button button = (Button) convertView.findViewById(ResUtil.getId("id", "game_gift_get"));
        button.setText(received ? "复制" : "领取");
        button.setTag(position);
        button.setOnClickListener(listener);
        return convertView;
    }
}
