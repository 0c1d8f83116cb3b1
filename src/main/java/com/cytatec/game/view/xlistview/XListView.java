/*
 * A ListView with pull-to-refresh and load-more. A hidden header row appears while refreshing. A
 * footer row, present only when load-more is enabled, starts loading when tapped or when scrolling
 * stops on the last row. The refreshing and loading flags block repeat listener calls until
 * stopRefresh or stopLoadMore is called.
 */
package com.cytatec.game.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。列表的第0行是刷新头。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private final float pullDistance;
    /**
     * -1 means no press is being tracked. ACTION_DOWN sets it, and it is reset after ACTION_UP.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = label(context);
        header.setVisibility(View.GONE);
        // Added as a non-selectable header with no data, and kept GONE until a refresh starts.
        addHeaderView(header, null, false);
        footer = label(context);
        footer.setText("点击加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The list listens to its own scroll state. Calling setOnScrollListener from outside would
        // replace this listener and stop automatic load-more.
        super.setOnScrollListener(this);
        // 60dp in pixels, so 120 px at density 2.
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    private TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        // Adding or removing only when the setting changes keeps the footer from being added
        // twice.
        if (enable && !pullLoadEnable) {
            addFooterView(footer, null, false);
        } else if (!enable && pullLoadEnable) {
            removeFooterView(footer);
        }
        pullLoadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("点击加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            // 在顶部下拉超过 60dp 即刷新
            if (getFirstVisiblePosition() == 0 && ev.getRawY() - downY > pullDistance && listener != null && !refreshing) {
                // At density 2, pressing at y=300 and releasing at y=450 gives 150 > 120, so with
                // the first row visible a refresh starts.
                refreshing = true;
                header.setText("正在刷新...");
                header.setVisibility(View.VISIBLE);
                listener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the header and footer. With one header, the footer and no data rows
        // it is 2, which is not above 2, so nothing loads.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
