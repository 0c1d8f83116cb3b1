/*
 * Shows one announcement. The constructor sets the title and loads the URL into a WebView, and the
 * back button reports to ArticlesListener.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cytatec.game.util.ResUtil;

/**
 * 公告详情：标题和公告网页
 */
public class ArticleDetailsView extends GameBaseView {

    private TextView titleText;
    private WebView webView;
    private ArticlesListener listener;

    public ArticleDetailsView(Context context, String url, String title, ArticlesListener listener) {
        super(context);
        this.listener = listener;
        // Relies on initViews having run inside super(context). These fields have no initializers,
        // so the values it assigned are kept after super returns.
        titleText.setText(title);
        webView.loadUrl(url);
    }

    @Override
    final String getLayoutName() {
        return "game_article_details_view";
    }

    @Override
    final void initViews() {
        titleText = findView(ResUtil.getId("id", "game_article_title"));
        webView = findView(ResUtil.getId("id", "game_article_web"));
        // With a WebViewClient set, links open inside this WebView instead of handing off to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        findView(ResUtil.getId("id", "game_article_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
    }

    public interface ArticlesListener {
        void onBack();
    }
}
