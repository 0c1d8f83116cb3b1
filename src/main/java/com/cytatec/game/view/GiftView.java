/*
 * Lists the current user's gifts in a paged pull-to-refresh list and lets the user claim a gift or
 * copy its code. initViews builds the list and adapter, and getData fetches the page held in the
 * page field. A response for page 1 replaces the gifts list, and later pages are appended. Tapping
 * the claim button copies the code of a gift that has one, or else passes the gift id to the
 * listener set through setListener. updateGiftCode marks matching gifts as claimed with a given
 * code.
 */
package com.cytatec.game.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.util.ToastUtil;
import com.cytatec.game.adapter.GiftAdapter;
import com.cytatec.game.bean.GiftBean;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.util.StringUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class GiftView extends GameBaseView {
    /**
     * Created in initViews and changed in place afterwards; the adapter is built with this same
     * list instance.
     */
    public List<GiftBean> gifts;
    public GiftAdapter adapter;
    private XListView listView;
    private OnGetGiftListener listener;
    /**
     * Starts at 0. resetAndLoad and onRefresh set it to 1, and onLoadMore increments it before
     * asking; a failed request steps it back.
     */
    int page;

    public GiftView(Context context, ViewGroup rootView) {
        super(context, rootView);

    }

    /**
     * Restarts paging from the first page and fetches it, which clears the current gifts when the
     * response arrives.
     */
    private void resetAndLoad() {
        page = 1;
        getData();
    }

    /**
     * Every gift with this id gets status "1" and the code, which makes its button copy the code
     * instead of calling the listener; indexOf finds the item's position again, and the adapter is
     * notified once per match.
     */
    private void updateGiftCode(int giftId, String giftCode) {
        for (GiftBean item : gifts) {
            if (item.getGiftid() == giftId) {
                gifts.get(gifts.indexOf(item)).setStatus("1");
                gifts.get(gifts.indexOf(item)).setGiftCode(giftCode);
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    final String getLayoutName() {
        return "game_pop_gift_view";
    }

    @Override
    final void initViews() {
        gifts = new ArrayList<>();

        listView = findView(ResUtil.getId("id", "game_gift_rv"));
        adapter = new GiftAdapter(context, gifts, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler relies on the view tag holding the row's int position in
                // gifts.
                int pos = (int) view.getTag();

                GiftBean gift = gifts.get(pos);
                if (view.getId() == ResUtil.getId("id", "game_gift_get")) {
                    // Status "1" marks a gift that already has a code.
                    if (StringUtil.isEqual("1", gift.getStatus())) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("Label", gift.getGiftCode()));
                        ToastUtil.show("礼包码已复制");
                    } else {
                        // The gift is not claimed yet, so its id goes to the listener; setListener
                        // must be called before any click, because the listener is called without
                        // a null check.
                        listener.onGiftSelected(gift.getGiftid());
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
                // For example, after page 2 is shown, this requests page 3.
                page++;
                getData();
            }
        });
    }


    /**
     * Reads the page field when sending and again inside the callback, so onSuccess checks
     * whatever value page holds when the response arrives.
     */
    void getData() {
        String userID = AccountManager.instance.getUserBean().getUserID();
        ApiClient.getService().getGiftList(RequestParams.pageParams(userID, "" + page)).
                enqueue(new ApiCallback<HttpResult<List<GiftBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<GiftBean>> result) {
                        listView.stopRefresh();
                        listView.stopLoadMore();

                        if (result.getCode() == 0) {
                            List<GiftBean> dataResult = result.getResult();
                            // Page 1 replaces the gifts, and later pages are appended.
                            if (page == 1) {
                                gifts.clear();
                                gifts.addAll(dataResult);
                            } else {
                                gifts.addAll(dataResult);
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            // Appending "" turns a null message into the text "null" rather than
                            // passing null.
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
                        // Network failures roll back the same way: a failed page 3 leaves page at
                        // 2, so the next load-more asks for 3 again.
                        page = Math.max(1, page - 1);
                    }
                });
    }

    public void setListener(OnGetGiftListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id of an unclaimed gift whose claim button was tapped.
     */
    interface OnGetGiftListener {
        void onGiftSelected(int giftId);
    }
}
