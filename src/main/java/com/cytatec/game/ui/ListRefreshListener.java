package com.cytatec.game.ui;

import com.cytatec.game.adapter.CouponAdapter;
import com.cytatec.game.view.xlistview.XListView;

final class ListRefreshListener implements XListView.IXListViewListener {
    final DialogController outer;
    final XListView listView;
    final CouponAdapter callback;

    ListRefreshListener(DialogController outer, XListView listView, CouponAdapter callback) {
        this.outer = outer;
        this.listView = listView;
        this.callback = callback;
    }

    public void onLoadMore() {
        outer.page++;
        outer.loadPromotionList(listView, callback);
    }

    public void onRefresh() {
        outer.page = 1;
        outer.loadPromotionList(listView, callback);
    }
}
