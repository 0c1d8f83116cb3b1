/*
 * List adapter that binds each announcement to a reused or newly inflated row. Each row shows the
 * title and a dot that is visible only while is_have_read is 0.
 */
package com.cytatec.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytatec.game.Taldabex.BaseListAdapter;
import com.cytatec.game.bean.ArticlesBean;
import com.cytatec.game.util.ResUtil;

import java.util.List;

/**
 * 公告列表：标题，未读的显示小红点
 */
public class ArticlesAdapter extends BaseListAdapter {

    public ArticlesAdapter(Context context, List<ArticlesBean.ArticlesInfo> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView) {
        if (convertView == null) {
            // Layout and view ids are looked up by name at run time through ResUtil.
            convertView = inflater.inflate(ResUtil.getId("layout", "game_item_article"), null);
        }
        ArticlesBean.ArticlesInfo info = (ArticlesBean.ArticlesInfo) items.get(position);
        ((TextView) convertView.findViewById(ResUtil.getId("id", "game_article_item_title"))).setText(info.getTitle());
        convertView.findViewById(ResUtil.getId("id", "game_article_item_dot"))
                .setVisibility(info.getHaveRead() == 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
