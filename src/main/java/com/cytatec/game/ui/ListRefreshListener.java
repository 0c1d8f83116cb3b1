/*
 * Pull-to-refresh and load-more hooks for the coupon XListView. Both set the page counter on
 * DialogController and then reload promotions into the same adapter.
 */
package com.cytatec.game.ui;

import com.cytatec.game.adapter.CouponAdapter;
import com.cytatec.game.view.xlistview.XListView;

final class ListRefreshListener implements XListView.IXListViewListener {
    final DialogController outer;
    final XListView listView;
    final CouponAdapter adapter;

    ListRefreshListener(DialogController outer, XListView listView, CouponAdapter adapter) {
        this.outer = outer;
        this.listView = listView;
        this.adapter = adapter;
    }

    public void onLoadMore() {
        // The page is advanced before the request, so the load reads the next page, for example 1
        // becomes 2.
        outer.page++;
        outer.loadPromotionList(listView, adapter);
    }

    public void onRefresh() {
        outer.page = 1;
        outer.loadPromotionList(listView, adapter);
    }
}
