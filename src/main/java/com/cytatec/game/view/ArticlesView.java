/*
 * Shows a paged, pull-to-refresh list of articles in an XListView and opens a tapped article in a
 * dialog. Refresh sets page to 1 and load-more adds 1. Both then call getData, which requests that
 * page for the current user. On success it either replaces the list (page 1) or appends to it,
 * then notifies the adapter. A failed request rolls page back by one, never below 1. Opening an
 * article marks it read and reports unread state through the UnreadListener given to the
 * constructor. initViews must run before getData, because the callbacks use listView, articles and
 * adapter.
 */
package com.cytatec.game.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import com.common.util.ToastUtil;
import com.cytatec.game.adapter.ArticlesAdapter;
import com.cytatec.game.bean.ArticlesBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.util.StringUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ArticlesView extends GameBaseView {

    private XListView listView;
    private UnreadListener listener;
    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so
     * notifyDataSetChanged sees every change.
     */
    private List<ArticlesBean.ArticlesInfo> articles;
    private ArticlesAdapter adapter;
    /**
     * Created on the first showArticle and reused for every later article; only its content view
     * is swapped.
     */
    Dialog dialog;

    /**
     * 1-based number of the last requested page: onRefresh and reload set it to 1, onLoadMore adds
     * 1, and failures subtract 1 with a floor of 1.
     */
    int page;

    public ArticlesView(Context context, ViewGroup container, UnreadListener listener) {
        super(context, container);
        this.listener = listener;
    }

    /**
     * Same reset as onRefresh, but without the pull gesture.
     */
    private void reload() {
        page = 1;
        getData();
    }


    @Override
    final String getLayoutName() {
        return "game_pop_articles_view";
    }

    @Override
    final void initViews() {
        articles = new ArrayList<>();
        adapter = new ArticlesAdapter(context, articles);
        listView = findView(ResUtil.getId("id", "game_articles_rv"));
        listView.setAdapter(adapter);
        // Load-more starts enabled; getData turns it off after a page with fewer than 10 items.
        listView.setPullLoadEnable(true);
        listView.setFooterDividersEnabled(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public final void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public final void onLoadMore() {
                page += 1;
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showArticle(position);
            }
        });
    }

    void getData() {
        // The page number is sent as a string, e.g. page 3 becomes "3".
        ApiClient.getService().getArticles(RequestParams.pageParams(AccountManager.instance.getUserBean().getUserID(), page + ""))
                .enqueue(new ApiCallback() {
                    @Override
                    public final void onSuccess(Object obj) {
                        ArticlesBean bean = (ArticlesBean) obj;
                        // Both indicators are stopped whichever gesture started the request, so
                        // neither spinner is left running.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        // A code of "0" counts as success; any other code shows the server message
                        // as a toast.
                        if (StringUtil.isEqual("0", bean.getCode())) {
                            // Page 1 replaces the whole list, so a refresh drops articles added by
                            // earlier load-mores, e.g. after pages 1 and 2 (20 items) a refresh
                            // leaves only the new page 1.
                            if(page == 1){
                                articles.clear();
                                articles.addAll(bean.getData());
                            }else{
                                articles.addAll(bean.getData());
                            }
                            // a short page means there is nothing more to load
                            if (bean.getData().size() < 10) {
                                listView.setPullLoadEnable(false);
                            } else {
                                // A full page of 10 or more turns load-more back on, e.g. after a
                                // refresh that follows a short last page.
                                listView.setPullLoadEnable(true);
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // bean.getMsg() + "" turns a null message into the text "null" rather than
                        // passing null.
                        ToastUtil.show(bean.getMsg() + "");
                        // A failed load-more asks for the same page next time.
                        page = Math.max(1, page - 1);
                    }

                    @Override
                    public final void onError(ApiError.Kind kind, Throwable t) {
                        // The base handling runs first, then the spinners stop and the page rolls
                        // back. A refresh therefore stays at page 1, and a failed page 4 leaves
                        // page at 3, so the next load-more asks for page 4 again.
                        super.onError(kind, t);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        page = Math.max(1, page - 1);
                    }

                    // Same handling as onSuccess, with an else branch in place of the early return.
                    private void handleArticles(ArticlesBean bean) {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        if (StringUtil.isEqual("0", bean.getCode())) {
                            if(page == 1){
                                articles.clear();
                                articles.addAll(bean.getData());
                            }else{
                                articles.addAll(bean.getData());
                            }
                            if (bean.getData().size() < 10) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(bean.getMsg() + "");
                        }
                    }
                });
    }

    /**
     * Marks the article read, opens its details in the shared dialog, then reports the unread
     * state again.
     */
    private void showArticle(int index) {
        // position 0 of the list is the header
        ArticlesBean.ArticlesInfo info = articles.get(index - 1);
        // The tapped article is marked read locally before the unread scan below runs.
        info.setIs_have_read(1);

        // The user ID is appended with a leading &, so the article URL must already carry a query
        // string.
        String url = info.getUrl() + "&userId=" + AccountManager.instance.getUserBean().getUserID();
        ArticleDetailsView detailsView = new ArticleDetailsView(context, url, info.getTitle(), new ArticleDetailsView.ArticlesListener() {
            @Override
            public void onBack() {
                // This back callback is how the dialog closes, since the dialog is made
                // non-cancelable below.
                dialog.dismiss();
            }
        });
        if(dialog == null){
            dialog = new Dialog(context, ResUtil.getId("style", "CommDialog"));
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());
        }
        // Setting a new content view each time replaces the previous article's details in the
        // reused dialog.
        dialog.setContentView(detailsView);
        dialog.show();

        // The listener is called per article until one is unread, so the dot stays on while any
        // article is unread.
        for (ArticlesBean.ArticlesInfo data : articles) {
            boolean unread = data.getHaveRead() == 0;
            if (listener != null) {
                listener.onUnreadChanged(unread);
            }
            if (unread) {
                break;
            }
        }
    }

    /**
     * Called only from showArticle's scan; with an empty article list it is not called at all.
     */
    public interface UnreadListener {
        void onUnreadChanged(boolean unread);
    }

}
