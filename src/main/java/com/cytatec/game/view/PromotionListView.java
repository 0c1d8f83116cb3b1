package com.cytatec.game.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.util.ToastUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.adapter.CouponAdapter;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.bean.PromotionBean;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PromotionListView extends GameBaseView {
    public List<PromotionBean.DataBean> promotions;
    private ImageView backButton;
    private XListView listView;
    public CouponAdapter adapter;
    private PromotionListView.Listener listener;

    interface Listener {
        void onBackClick();
        void onGetClick(int id);
    }

    int page;

    public PromotionListView(Context context, ViewGroup contentView, PromotionListView.Listener listener) {
        super(context, contentView);
        this.listener = listener;
    }

    @Override
    String getLayoutName() {
        return "game_pop_promotion_view";
    }

    @Override
    void initViews() {
        promotions = new ArrayList<>();
        listView = findView(ResUtil.getId("id", "game_promotion_rv"));
        backButton = findView(ResUtil.getId("id", "game_promotion_back"));
        adapter = new CouponAdapter(context, promotions, false, "0", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = (int) view.getTag();
                final PromotionBean.DataBean info = promotions.get(position);
                if (view.getId() == ResUtil.getId("id", "game_promotion_get")) {
                    if (listener != null) {
                        listener.onGetClick(info.getId());
                    }
                }
            }
        });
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
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
    }

    private void reload() {
        page = 1;
        getData();
    }

    private void refreshItem(String id) {
        for (PromotionBean.DataBean bean : promotions) {
            if (Integer.valueOf(id).equals(bean.getId())) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    void getData() {
        ApiClient.getService()
                .getPromotionList(RequestParams.promotionParams(AccountManager.instance.getUserBean().getUserID(),AccountManager.instance.getUserBean().getSubAccountId()+"", page+""))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        PromotionBean result = (PromotionBean) o;
                       listView.stopRefresh();
                        listView.stopLoadMore();
                        if (result.getCode()==0){
                            if (page==1){
                                promotions.clear();
                                promotions.addAll(result.getData());
                            }else{
                                promotions.addAll(result.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.show(result.getMsg() + "");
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

    public void setListener(PromotionListView.Listener listener) {
        this.listener = listener;
    }
}
