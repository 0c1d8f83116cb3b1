package com.cytatec.game.ui;

import android.view.View;
import android.widget.LinearLayout;

/** 切换布局的点击监听器 */
final class SwitchLayoutClickListener implements View.OnClickListener {
    final DialogController this$0;
    final LinearLayout val$hideLayout;
    final LinearLayout val$showLayout;

    SwitchLayoutClickListener(DialogController this$0,
                               LinearLayout hideLayout, LinearLayout showLayout) {
        this.this$0 = this$0;
        this.val$hideLayout = hideLayout;
        this.val$showLayout = showLayout;
    }

    @Override
    public void onClick(View v) {
        // Hide first, then show, so after a click only the second layout is visible; passing the
        // same layout twice leaves it visible.
        val$hideLayout.setVisibility(View.GONE);
        val$showLayout.setVisibility(View.VISIBLE);
    }
}
