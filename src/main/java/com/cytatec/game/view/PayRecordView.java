package com.cytatec.game.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.util.ToastUtil;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.adapter.OrderAdapter;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.OrderList;
import com.cytatec.game.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PayRecordView extends GameBaseView implements View.OnClickListener {

    private List<OrderList.DataBean> orders;
    private OrderAdapter adapter;
    private XListView listView;
    private ImageView backButton;
    private Listener listener;

    interface Listener {
        void onBackClick();
    }

    int page;

    public PayRecordView(Context context, ViewGroup contentView) {
        super(context, contentView);
    }

    @Override
    String getLayoutName() {
        return "game_pay_record_view";
    }

    @Override
    void initViews() {
        page = 1;
        backButton = findView(ResUtil.getId("id", "game_pay_record_back"));
        backButton.setOnClickListener(this);
        listView = findView(ResUtil.getId("id", "game_pay_record_rv"));
        orders = new ArrayList<>();
        adapter = new OrderAdapter(context, orders);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setFooterDividersEnabled(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
    }

    private void initList() {
        orders = new ArrayList<>();
        adapter = new OrderAdapter(context, orders);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setFooterDividersEnabled(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
    }

    private void reload() {
        page = 1;
        getData();
    }

    void getData() {
        ApiClient.getService()
                .getOrderList(RequestParams.pageParams(AccountManager.instance.getUserBean().getUserID(), page + ""))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        HttpResult<OrderList> result = (HttpResult<OrderList>) o;
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        if (result.getCode() == 0) {
                            OrderList data = result.getResult();
                            if (page == 1) {
                                orders.clear();
                                orders.addAll(data.getData());
                            } else {
                                orders.addAll(data.getData());
                            }
                            adapter.notifyDataSetChanged();
                            if (orders.size() == 0) {
                                findView(ResUtil.getId("id", "game_pay_record_empty")).setVisibility(View.VISIBLE);
                            } else {
                                findView(ResUtil.getId("id", "game_pay_record_empty")).setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.show(result.getMsg());
                            // A failed load-more asks for the same page next time.
                            page = Math.max(1, page - 1);
                        }
                    }

                    @Override
                    public void onError(ApiError.Kind kind, Throwable t) {
                        super.onError(kind, t);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        page = Math.max(1, page - 1);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        listener.onBackClick();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
