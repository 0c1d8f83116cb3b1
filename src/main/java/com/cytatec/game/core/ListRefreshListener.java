package com.cytatec.game.core;

import com.cytatec.game.list.PageListAdapter;
import com.cytatec.game.view.xlistview.XListView;

final class ListRefreshListener implements XListView.IXListViewListener {
    final SdkManager outer;
    final XListView listView;
    final PageListAdapter callback;

    ListRefreshListener(SdkManager outer, XListView listView, PageListAdapter callback) {
        this.outer = outer;
        this.listView = listView;
        this.callback = callback;
    }

    public void onLoadMore() {
        outer.page++;
        outer.loadPage(listView, callback);
    }

    public void onRefresh() {
        outer.page = 1;
        outer.loadPage(listView, callback);
    }
}
