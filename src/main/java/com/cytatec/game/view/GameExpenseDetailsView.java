/*
 * Shows a user's paged top-up (pay) and withdrawal (draw) history in one pull-to-refresh list,
 * with tab texts to switch between the two. The mode field picks which adapter is attached and
 * which endpoint loadCurrentPage calls. Both modes share the page field, which is reset to 1 on
 * every switch or refresh. Each loader clears its own list when page 1 comes back, then appends
 * the rows, and steps page back on any failure. initData calls switchMode, which touches views, so
 * initViews must already have run.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.ToastUtil;
import com.cytatec.game.adapter.PTBDrawDetailsAdapter;
import com.cytatec.game.adapter.PTBPayDetailsAdapter;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.PTBDrawDetailsBean;
import com.cytatec.game.bean.PTBPayDetailsBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class GameExpenseDetailsView extends GameBaseView {
    private ImageView backButton;
    private XListView listView;
    /**
     * Both row lists are changed in place with clear and addAll, never reassigned, and each change
     * is followed by notifyDataSetChanged on the matching adapter.
     */
    private List<PTBDrawDetailsBean> drawDetails = new ArrayList<>();
    private List<PTBPayDetailsBean> payDetails = new ArrayList<>();

    private PTBDrawDetailsAdapter drawAdapter;
    private PTBPayDetailsAdapter payAdapter;

    /**
     * Next page to request, counted from 1; load-more raises it before the call, and failures
     * lower it but never below 1.
     */
    private int page = 1;
    private int mode = 0; // 0: 充值明细 2: 提现明细

    private OnBackListener listener;

    private TextView ptbTopUpText;
    private TextView ptbDrawText;

    private TextView remindTopUpText;
    private TextView remindDrawText;

    /**
     * Stores the callback for the back button; with a null listener, back clicks do nothing.
     */
    public GameExpenseDetailsView(Context ctx, OnBackListener listener) {
        super(ctx);
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    final void initData() {
        super.initData();
        drawAdapter = new PTBDrawDetailsAdapter(context, drawDetails);
        payAdapter = new PTBPayDetailsAdapter(context, payDetails);
        // Starts in top-up mode, which sets page 1 and sends the first request.
        switchMode(0);

    }

    @Override
    final String getLayoutName() {
        return "game_expensive_details_view";
    }

    @Override
    final void initViews() {
        backButton = findView(ResUtil.getId("id", "game_promotion_back"));
        listView = findView(ResUtil.getId("id", "lv_expensive_details"));
        ptbTopUpText = findView(ResUtil.getId("id", "tv_ptb_topup"));
        remindTopUpText = findView(ResUtil.getId("id", "tv_remind_topup"));
        ptbDrawText = findView(ResUtil.getId("id", "tv_ptb_draw"));
        remindDrawText = findView(ResUtil.getId("id", "tv_remind_draw"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onBackClick();
            }
        });
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so the loader clears the current list when the
                // response arrives.
                page = 1;
                loadCurrentPage();

            }

            @Override
            public void onLoadMore() {
                // For example, with pages 1 and 2 shown, this requests page 3.
                page++;
                loadCurrentPage();
            }
        });

        ptbTopUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMode(0);
            }
        });

        ptbDrawText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMode(2);
            }
        });
    }

    /**
     * Dispatches on mode: 0 loads pay details, and any other value (the tab uses 2) loads draw
     * details.
     */
    private void loadCurrentPage() {
        if (mode == 0) {
            loadPayDetails(page);
        } else {
            loadDrawDetails(page);
        }
    }

    private void switchMode(int mode) {
        // Ends any pull-refresh animation still running from the previous tab before the list is
        // reloaded.
        listView.stopRefresh();
        // Both hints are hidden first so that exactly one is visible after the branch below.
        remindTopUpText.setVisibility(View.GONE);
        remindDrawText.setVisibility(View.GONE);
        this.mode = mode;
        if (mode == 0) {
            remindTopUpText.setVisibility(View.VISIBLE);
            listView.setAdapter(payAdapter);
        } else {
            remindDrawText.setVisibility(View.VISIBLE);
            listView.setAdapter(drawAdapter);
        }
        // The page is shared with the other tab, so it restarts at 1, and the loader then clears
        // this tab's list before adding the first page.
        page = 1;
        loadCurrentPage();
    }


    private void loadPayDetails(int page) {
        String userID = AccountManager.instance.getUserBean().getUserID();
        // The page parameter shadows the field and keeps the number this request was sent with, so
        // the callback checks and rolls back from that value even if the field has changed
        // meanwhile.
        ApiClient.getService().getPayDetails(RequestParams.pageParams(userID, String.valueOf(page))).enqueue(new ApiCallback<HttpResult<List<PTBPayDetailsBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<PTBPayDetailsBean>> result) {
                listView.stopRefresh();
                listView.stopLoadMore();
                // A nonzero code leaves the rows untouched, shows the server's message and steps the
                // page back.
                if (result.getCode() == 0) {
                    // Page 1 replaces the list (refresh or tab switch); later pages append below
                    // the existing rows.
                    if (page == 1) {
                        payDetails.clear();
                    }
                    payDetails.addAll(result.getResult());
                    payAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(result.getMsg());
                    // A failed load-more asks for the same page next time.
                    GameExpenseDetailsView.this.page = Math.max(1, page - 1);
                }
            }

            @Override
            public void onError(ApiError.Kind errorType, Throwable e) {
                super.onError(errorType, e);
                listView.stopRefresh();
                listView.stopLoadMore();
                // A network failure rolls back the same way: a failed request for page 3 sets the
                // field to 2, so the next load-more asks for 3 again, and page 1 stays at 1.
                GameExpenseDetailsView.this.page = Math.max(1, page - 1);
            }
        });
    }

    /**
     * Same flow as loadPayDetails, but against the draw-details endpoint, list and adapter; a
     * nonzero code shows the server message and rolls the page back.
     */
    private void loadDrawDetails(int page) {
        String userID = AccountManager.instance.getUserBean().getUserID();
        ApiClient.getService().getDrawDetails(RequestParams.pageParams(userID, String.valueOf(page))).enqueue(new ApiCallback<HttpResult<List<PTBDrawDetailsBean>>>() {

            @Override
            public void onSuccess(HttpResult<List<PTBDrawDetailsBean>> result) {
                listView.stopRefresh();
                listView.stopLoadMore();
                if (result.getCode() == 0) {
                    if (page == 1) {
                        drawDetails.clear();
                    }
                    drawDetails.addAll(result.getResult());
                    drawAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(result.getMsg());
                    GameExpenseDetailsView.this.page = Math.max(1, page - 1);
                }
            }

            @Override
            public void onError(ApiError.Kind errorType, Throwable e) {
                super.onError(errorType, e);
                listView.stopRefresh();
                listView.stopLoadMore();
                GameExpenseDetailsView.this.page = Math.max(1, page - 1);
            }
        });
    }

    /**
     * Callback for the back button, called only when a listener was supplied.
     */
    public interface OnBackListener {
        void onBackClick();
    }
}
